/*
 * Holds one feed item that can be a news story or a program, together with the user it belongs to,
 * a colour and many text fields for titles, times, pictures and links. It has no logic: each
 * accessor returns or stores its field as given. type is the only int, and every other value
 * except user is a string.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

//资讯
public class FriendlyBean implements Serializable {
	/**
	 * user is a LoginResultBean reference. Serializing this bean writes it too, which needs that
	 * class to be Serializable. getUser returns the same object, so edits made through it change
	 * this bean's user.
	 */
	private LoginResultBean user;// 用户信息
	/**
	 * type is a primitive int, so a bean that was never set reads as 0, which the codes on this
	 * line treat as news.
	 */
	private int type;// 类型 0为新闻，1为节目
	private String newsContent;// 关联的image 大图
	private String newsUrl;
	private String newsHostNodeId;
	private String newsClickCount;// 点击阅读量
	private String color; // 颜色
	private String newsId;// 新闻id
	private String newsPreTitle;// 副标题
	/**
	 * Times such as newsArg2 and newsPubTime are plain strings; nothing here parses them or checks
	 * their format, so whatever text arrives is returned unchanged.
	 */
	private String newsArg2;// 时间
	private String newsArg1;//节目日期
	private String newsTitle;//新闻标题
	private String newsArg3;//图片
	private String newsSource;// 信息来源
	private String at;// url  或者为频道ID或者为节目ID
	private String newsSubTitle;// 来源类型  字段 1：频率 2：节目
	private String newsAuthor;//作者
	private String newsPubTime;//发布时间
	private String newsAbstract; //新闻摘要
	private String newsPic;  //新闻图片
	/**
	 * newsArg4 and newsArg5 are stored and returned like any other string; this class gives them
	 * no meaning of its own.
	 */
	private String newsArg4;//标签 热门 推荐  预留字段
	private String newsArg5;
	private String newsOwner;//新闻所有者
	
	

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
	}

	public String getNewsSubTitle() {
		return newsSubTitle;
	}

	public void setNewsSubTitle(String newsSubTitle) {
		this.newsSubTitle = newsSubTitle;
	}

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getNewsOwner() {
		return newsOwner;
	}

	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}

	public String getNewsArg5() {
		return newsArg5;
	}

	public void setNewsArg5(String newsArg5) {
		this.newsArg5 = newsArg5;
	}

	public String getNewsArg4() {
		return newsArg4;
	}

	public void setNewsArg4(String newsArg4) {
		this.newsArg4 = newsArg4;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsArg3() {
		return newsArg3;
	}

	public void setNewsArg3(String newsArg3) {
		this.newsArg3 = newsArg3;
	}

	public String getNewsArg1() {
		return newsArg1;
	}

	public void setNewsArg1(String newsArg1) {
		this.newsArg1 = newsArg1;
	}

	public String getNewsPubTime() {
		return newsPubTime;
	}

	public void setNewsPubTime(String newsPubTime) {
		this.newsPubTime = newsPubTime;
	}

	public String getNewsArg2() {
		return newsArg2;
	}

	public void setNewsArg2(String newsArg2) {
		this.newsArg2 = newsArg2;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsPreTitle() {
		return newsPreTitle;
	}

	public void setNewsPreTitle(String newsPreTitle) {
		this.newsPreTitle = newsPreTitle;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getNewsClickCount() {
		return newsClickCount;
	}

	public void setNewsClickCount(String newsClickCount) {
		this.newsClickCount = newsClickCount;
	}

	public String getNewsHostNodeId() {
		return newsHostNodeId;
	}

	public void setNewsHostNodeId(String newsHostNodeId) {
		this.newsHostNodeId = newsHostNodeId;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public int getType() {
		return type;
	}

	/**
	 * setType accepts any int; nothing limits it to the two codes listed on the field.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public LoginResultBean getUser() {
		return user;
	}

	public void setUser(LoginResultBean user) {
		this.user = user;
	}
}
