package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class structure; adding, removing or retyping a field changes that value, and streams written
 * before the change then fail to read back with InvalidClassException.
 */
public class NewsDetailsBean implements Serializable{

	/**
	 * No field is transient, so serialization writes every property. Underscored names keep their
	 * spelling in the accessors, as in getWait_check_id, so callers must use that exact form.
	 */
	private String wait_check_id;
	private String newsAbstract;
	private String newsContent;
	private String newsArg2;
	private String newsWeight;
	/**
	 * siteId and newsSiteId are separate fields; setting one never updates the other, so code
	 * reading one must not assume the other holds the same value.
	 */
	private String siteId;
	private String newsPic;
	private String newsSubTitle;//稿件标题
	private String newsAuthor ;//【记者】
	private String newsSource;//【来源】
	private String newsOwner ;        //【频道】
	/**
	 * The publish time is held as unparsed text, so any format checks or date arithmetic happen
	 * outside this class.
	 */
	private String newsArg3 ;//【发布时间】
	/**
	 * A count stored as text; null or non-numeric input passes setNewsClickCount unchecked, so
	 * parse it with care.
	 */
	private String newsClickCount;//【点击数】
	private String productId ;
	private String voteid;
	private String spId ;
	private String vod_relations ;
	private String pub_level ;
	private String score;
	private String  mid; //音频跳转地址
	private String  color;
	private String  newsUrl;
	private String  newsArg1;
	private String  newsArg4;
	private String  newsArg5;
	private String  label;
	private String  copyrightType;
	private String  disableWater;
	private String  newsId;
	private String  archiveFlag;
	private String  newsTitle;
	private String  newsDefine;
	private String  newsPublisher;
	private String  newsKeyword;
	private String  newsRelations;
	private String  newsPreTitle;

	private String  newsSelector;
	private String  newsEditInfo;
	private String  newsFlag;
	private String  newsHostNodeId;
	private String  copyrightEndtime;
	private String  newsPubStatus;
	private String  copyrightFlag;
	/**
	 * Stored as text rather than a number, which keeps whatever decimal form was set but leaves
	 * any arithmetic and rounding to the reader.
	 */
	private String  newsPrice;
	private String  cpId;
	private String  admin;
	private String  newsPicAtrr;
	/**
	 * newsPicCount is text, and nothing keeps it in step with newsPic or newsPicAtrr.
	 */
	private String  newsPicCount;
	private String  newsVodLinks;
	private String  adSchemeId;
	private String  newsTag;
	private String  wenjuanid;
	private String  newsSiteId;
	private String  copyrightBegintime;

	/**
	 * The three audit slots are independent; the class sets none of them from another and imposes
	 * no order among them.
	 */
	private String audit1;
	private String audit2;
	private String audit3;

	//本地投稿
	private String blusername;
	/**
	 * Set independently of blusername; the bean accepts one without the other.
	 */
	private String bluserid;
	private String baomingid;

	//爆料信息验证
	private String isBl;
	/**
	 * Text like the other fields, so any numeric meaning must be parsed by the reader and an unset
	 * value is null.
	 */
	private String blcredit;
	private String leadMark;

	//子直播id
	private String mainNewsId;


	/**
	 * Getters return the stored reference with no default, so a property that was never set reads
	 * as null.
	 */
	public String getWait_check_id() {
		return wait_check_id;
	}

	/**
	 * Setters accept any value, including null or an empty string, and overwrite what was there
	 * before.
	 */
	public void setWait_check_id(String wait_check_id) {
		this.wait_check_id = wait_check_id;
	}

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getVod_relations() {
		return vod_relations;
	}

	public void setVod_relations(String vod_relations) {
		this.vod_relations = vod_relations;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getBlusername() {
		return blusername;
	}

	public void setBlusername(String blusername) {
		this.blusername = blusername;
	}

	public String getBluserid() {
		return bluserid;
	}

	public void setBluserid(String bluserid) {
		this.bluserid = bluserid;
	}

	public String getBaomingid() {
		return baomingid;
	}

	public void setBaomingid(String baomingid) {
		this.baomingid = baomingid;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getNewsSubTitle() {
		return newsSubTitle;
	}

	public void setNewsSubTitle(String newsSubTitle) {
		this.newsSubTitle = newsSubTitle;
	}

	public String getCopyrightEndtime() {
		return copyrightEndtime;
	}

	public void setCopyrightEndtime(String copyrightEndtime) {
		this.copyrightEndtime = copyrightEndtime;
	}

	public String getNewsPrice() {
		return newsPrice;
	}

	/**
	 * Accepts any text, so a value like "abc" is stored just as readily as "9.9"; any validation
	 * has to happen before this call.
	 */
	public void setNewsPrice(String newsPrice) {
		this.newsPrice = newsPrice;
	}

	public String getPub_level() {
		return pub_level;
	}

	public void setPub_level(String pub_level) {
		this.pub_level = pub_level;
	}

	public String getNewsClickCount() {
		return newsClickCount;
	}

	public void setNewsClickCount(String newsClickCount) {
		this.newsClickCount = newsClickCount;
	}

	public String getNewsSelector() {
		return newsSelector;
	}

	public void setNewsSelector(String newsSelector) {
		this.newsSelector = newsSelector;
	}

	public String getNewsPicAtrr() {
		return newsPicAtrr;
	}

	public void setNewsPicAtrr(String newsPicAtrr) {
		this.newsPicAtrr = newsPicAtrr;
	}

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNewsEditInfo() {
		return newsEditInfo;
	}

	public void setNewsEditInfo(String newsEditInfo) {
		this.newsEditInfo = newsEditInfo;
	}

	public String getCopyrightType() {
		return copyrightType;
	}

	public void setCopyrightType(String copyrightType) {
		this.copyrightType = copyrightType;
	}

	public String getNewsKeyword() {
		return newsKeyword;
	}

	public void setNewsKeyword(String newsKeyword) {
		this.newsKeyword = newsKeyword;
	}

	public String getLeadMark() {
		return leadMark;
	}

	public void setLeadMark(String leadMark) {
		this.leadMark = leadMark;
	}

	/**
	 * A String rather than a boolean, so its state is tested by string comparison, and an unset
	 * value is null, which is neither true nor false.
	 */
	public String getIsBl() {
		return isBl;
	}

	/**
	 * Stores the flag text as given; passing null returns the field to the same state as a fresh
	 * instance.
	 */
	public void setIsBl(String isBl) {
		this.isBl = isBl;
	}

	public String getBlcredit() {
		return blcredit;
	}

	public void setBlcredit(String blcredit) {
		this.blcredit = blcredit;
	}

	/**
	 * Holds only an id string; the bean keeps no reference to another bean object, so resolving
	 * this id is up to the caller.
	 */
	public String getMainNewsId() {
		return mainNewsId;
	}

	public void setMainNewsId(String mainNewsId) {
		this.mainNewsId = mainNewsId;
	}

	public String getNewsTag() {
		return newsTag;
	}

	public void setNewsTag(String newsTag) {
		this.newsTag = newsTag;
	}

	public String getNewsWeight() {
		return newsWeight;
	}

	public void setNewsWeight(String newsWeight) {
		this.newsWeight = newsWeight;
	}

	public String getNewsPreTitle() {
		return newsPreTitle;
	}

	public void setNewsPreTitle(String newsPreTitle) {
		this.newsPreTitle = newsPreTitle;
	}

	public String getNewsPublisher() {
		return newsPublisher;
	}

	public void setNewsPublisher(String newsPublisher) {
		this.newsPublisher = newsPublisher;
	}

	public String getArchiveFlag() {
		return archiveFlag;
	}

	public void setArchiveFlag(String archiveFlag) {
		this.archiveFlag = archiveFlag;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsDefine() {
		return newsDefine;
	}

	public void setNewsDefine(String newsDefine) {
		this.newsDefine = newsDefine;
	}

	public String getNewsOwner() {
		return newsOwner;
	}

	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}

	public String getAdmin() {
		return admin;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getNewsPubStatus() {
		return newsPubStatus;
	}

	public void setNewsPubStatus(String newsPubStatus) {
		this.newsPubStatus = newsPubStatus;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}


	public String getWenjuanid() {
		return wenjuanid;
	}

	public void setWenjuanid(String wenjuanid) {
		this.wenjuanid = wenjuanid;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getDisableWater() {
		return disableWater;
	}

	public void setDisableWater(String disableWater) {
		this.disableWater = disableWater;
	}

	public String getCopyrightBegintime() {
		return copyrightBegintime;
	}

	public void setCopyrightBegintime(String copyrightBegintime) {
		this.copyrightBegintime = copyrightBegintime;
	}

	public String getNewsSiteId() {
		return newsSiteId;
	}

	public void setNewsSiteId(String newsSiteId) {
		this.newsSiteId = newsSiteId;
	}

	public String getNewsHostNodeId() {
		return newsHostNodeId;
	}

	public void setNewsHostNodeId(String newsHostNodeId) {
		this.newsHostNodeId = newsHostNodeId;
	}

	public String getVoteid() {
		return voteid;
	}

	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}

	public String getNewsVodLinks() {
		return newsVodLinks;
	}

	public void setNewsVodLinks(String newsVodLinks) {
		this.newsVodLinks = newsVodLinks;
	}



	public String getNewsFlag() {
		return newsFlag;
	}

	public void setNewsFlag(String newsFlag) {
		this.newsFlag = newsFlag;
	}

	public String getCopyrightFlag() {
		return copyrightFlag;
	}

	public void setCopyrightFlag(String copyrightFlag) {
		this.copyrightFlag = copyrightFlag;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getNewsPicCount() {
		return newsPicCount;
	}

	public void setNewsPicCount(String newsPicCount) {
		this.newsPicCount = newsPicCount;
	}

	public String getAdSchemeId() {
		return adSchemeId;
	}

	public void setAdSchemeId(String adSchemeId) {
		this.adSchemeId = adSchemeId;
	}

	public String getNewsArg2() {
		return newsArg2;
	}

	public void setNewsArg2(String newsArg2) {
		this.newsArg2 = newsArg2;
	}

	/**
	 * Returns the publish-time text exactly as set, since no date parsing takes place in this
	 * bean.
	 */
	public String getNewsArg3() {
		return newsArg3;
	}

	public void setNewsArg3(String newsArg3) {
		this.newsArg3 = newsArg3;
	}




	public String getNewsRelations() {
		return newsRelations;
	}

	public void setNewsRelations(String newsRelations) {
		this.newsRelations = newsRelations;
	}

	public String getNewsArg4() {
		return newsArg4;
	}

	public void setNewsArg4(String newsArg4) {
		this.newsArg4 = newsArg4;
	}

	public String getNewsArg5() {
		return newsArg5;
	}

	public void setNewsArg5(String newsArg5) {
		this.newsArg5 = newsArg5;
	}

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMid() {
		return mid;
	}

	/**
	 * Stores the mid value as given, without checking its form.
	 */
	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getNewsArg1() {
		return newsArg1;
	}

	public void setNewsArg1(String newsArg1) {
		this.newsArg1 = newsArg1;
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
	 * Plain assignment with no side effects, so setter calls may come in any order and repeating
	 * one with the same value changes nothing.
	 */
	public void setAudit3(String audit3) {
		this.audit3 = audit3;
	}
}
