/*
 * Represents one entry of a news list as String properties plus a nested list of VodListBean
 * objects, read and written through getter and setter pairs and writable by Java serialization.
 * The accessors only store and return references: text that stands for counts, flags, codes or
 * times is never parsed, and the nested list is neither copied nor checked. Every property starts
 * as null because no field is initialized, and setters may be called in any order.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so changing the field set alters the
 * JVM-computed id and breaks reading of earlier streams; serializing also requires the list held
 * in vodList and its elements to be serializable at runtime, otherwise NotSerializableException is
 * thrown.
 */
public class NewsListBean implements Serializable{

    private String xmlAttr;//xml属性
    private String newsPic;
    private String newsAbstract; //稿件摘要Abstract
    private String preTitle; //稿件前闲title
    private String newsOwner; //频道
    private String nodeid; //用于断播的nodeid
    private String fileSize;//音频的文件总大小
    private String id; //媒资库
    /**
     * newsArgs0 to newsArgs5 are independent text slots; the class gives none of them a type or
     * format beyond what a caller stores.
     */
    private String newsArgs5; //视频界面的图片"f"--1
    private String newsArgs4;  //用户是否关注改频道：：0:没有关注  1：：已关注 《编辑四）
    private String subTitle;  // 稿件子title
    private String newsArgs1;//节目数量  --《编辑二》
    private String newsArgs0;  //稿件发布时间 《编辑一》
    /**
     * commnetNum keeps its spelling in getCommnetNum and setCommnetNum, so callers must use that
     * exact name.
     */
    private String commnetNum; //评论数 《编辑》
    private String newsArgs3; //稿件发布时间 2016-06-03 21:08:13《编辑三》
    private String newsArgs2;  //主持人的name 《编辑二》
    private String name;  //直播接口的字段标题名称
    /**
     * The node type codes are text, so compare them with "4".equals(getNodeType()) rather than by
     * a numeric parse; that check yields false, not an error, when the field is null.
     */
    private String nodeType;  //通用接口  1：有视频  2：纯文本  3：纯图片  4：有音频
    /**
     * isBigPic and newsAttr are 0/1 flags held as strings, so "1".equals(...) is the test that
     * tolerates null, and a null field counts as neither value.
     */
    private String isBigPic; //是否是大图，0表示不是，1表示大图
    private String newsAttr; //是否有图标，直播等，0表示无，1表示有。
    /**
     * atlasList and playList are single Strings, unlike vodList, so any list they carry is encoded
     * in text and must be split or parsed by the reader.
     */
    private String atlasList; //图集列表
    private String clickCount; ///点击数
    private String engname; //文件作者
    private String newsSource;  //新闻来源《编辑五》
    private String newsurl;//所有分享的时候需要
    private String playList; //视频列表
    private String duration;  //视频、音频时长
    /**
     * The formatting named in the note is not done here; setPubtime stores whatever text it
     * receives.
     */
    private String pubtime;  //用于视频、音频格式化成2016.07.23
    private String vipType;  //用于音频是否跳转到音频大图界面
    private String newsType;  //分享的字段：newsType("sharecontent")，分享稿件id，分享用到那个字段
    private String cotent;    //分享用到的字段，咪咕 的视频分享，电视资讯的分享
    private String jumpUrl;   //单图的时候用"newsArgs1"
    private String formUrl; //风采展示 VOD2详情  《编辑》
    private String newsAuthor; //节点分享的时候 的字段
    private String researchUrl; //直播公用界面跳转《编辑》
    /**
     * The only non-String field; it stays null until setVodList runs, so callers must handle null
     * as well as an empty list.
     */
    private List<VodListBean> vodList;
    private String voteUr; //集团投票
    private String audit1; //审核1
    private String audit2; //审核2
    private String audit3; //审核3

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getXmlAttr() {
        return xmlAttr;
    }

    public void setXmlAttr(String xmlAttr) {
        this.xmlAttr = xmlAttr;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public String getNewsOwner() {
        return newsOwner;
    }

    public void setNewsOwner(String newsOwner) {
        this.newsOwner = newsOwner;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsArgs5() {
        return newsArgs5;
    }

    public void setNewsArgs5(String newsArgs5) {
        this.newsArgs5 = newsArgs5;
    }

    public String getNewsArgs4() {
        return newsArgs4;
    }

    public void setNewsArgs4(String newsArgs4) {
        this.newsArgs4 = newsArgs4;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNewsArgs1() {
        return newsArgs1;
    }

    public void setNewsArgs1(String newsArgs1) {
        this.newsArgs1 = newsArgs1;
    }

    public String getNewsArgs0() {
        return newsArgs0;
    }

    public void setNewsArgs0(String newsArgs0) {
        this.newsArgs0 = newsArgs0;
    }

    public String getCommnetNum() {
        return commnetNum;
    }

    public void setCommnetNum(String commnetNum) {
        this.commnetNum = commnetNum;
    }

    public String getNewsArgs3() {
        return newsArgs3;
    }

    public void setNewsArgs3(String newsArgs3) {
        this.newsArgs3 = newsArgs3;
    }

    public String getNewsArgs2() {
        return newsArgs2;
    }

    public void setNewsArgs2(String newsArgs2) {
        this.newsArgs2 = newsArgs2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getIsBigPic() {
        return isBigPic;
    }

    public void setIsBigPic(String isBigPic) {
        this.isBigPic = isBigPic;
    }

    public String getNewsAttr() {
        return newsAttr;
    }

    public void setNewsAttr(String newsAttr) {
        this.newsAttr = newsAttr;
    }

    public String getAtlasList() {
        return atlasList;
    }

    public void setAtlasList(String atlasList) {
        this.atlasList = atlasList;
    }

    /**
     * Returns the count as text; parse it with care, since empty or non-numeric values are stored
     * without complaint.
     */
    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getEngname() {
        return engname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getPlayList() {
        return playList;
    }

    public void setPlayList(String playList) {
        this.playList = playList;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    public String getResearchUrl() {
        return researchUrl;
    }

    public void setResearchUrl(String researchUrl) {
        this.researchUrl = researchUrl;
    }

    /**
     * Returns the very list the bean holds, with no copy, so adding or removing entries through
     * the result changes this bean.
     */
    public List<VodListBean> getVodList() {
        return vodList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up in this bean too.
     */
    public void setVodList(List<VodListBean> vodList) {
        this.vodList = vodList;
    }

    public String getVoteUr() {
        return voteUr;
    }

    /**
     * voteUr keeps its spelling in the accessors, and no check is made on the stored text.
     */
    public void setVoteUr(String voteUr) {
        this.voteUr = voteUr;
    }

    public String getAudit1() {
        return audit1;
    }

    public void setAudit1(String audit1) {
        this.audit1 = audit1;
    }

    public String getAudit2() {
        return audit2;
    }

    public void setAudit2(String audit2) {
        this.audit2 = audit2;
    }

    public String getAudit3() {
        return audit3;
    }

    /**
     * Plain assignment like every setter here, so it can be called repeatedly, and any earlier
     * value is simply replaced.
     */
    public void setAudit3(String audit3) {
        this.audit3 = audit3;
    }
}
