/*
 * Holds a news-style record as String fields: titles, abstract, author, source, publish time,
 * numbered ids, colour, picture, link, content and click count. It has the same news fields as
 * MyCollectProgramBean, without that class's file, play, download and node fields. Unlike that
 * class, it is Serializable, which lets it be written out as part of MyCommentBean. Accessors pass
 * values through unchanged.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Any change to the field set makes instances serialized before the change unreadable.
 */
public class MyCommentNewsBean implements Serializable {
	/**
	 * Shares its note with newsTitle, yet the two are separate fields, each set and read on its
	 * own.
	 */
	private String newsAbstract;      //	集名称
	private String newsOwner;  //	所有者
	private String newsArg5;  //	来源节目所属频道
	private String newsTitle;  //	集名称
	private String newsArg4;   //	来源节目id
	private String newsArg3;   //	节目id
	private String newsArg1;  //	来源频道id
	private String newsAuthor;  //	作者
	private String newsSubTitle;	  //	二级标题
	private String newsSource;  //	新闻来源
	private String newsPubTime;  //		发布时间
	private String newsPreTitle;  //		一级标题
	private String newsId;  //		广播id
	private String newsArg2;   //	频道id
	private String color;  //		颜色
	private String newsHostNodeId;

	/**
	 * Picture, link and content are free text. A null picture or link is returned as null, so
	 * display code must check before loading it.
	 */
	private String newsPic;  //		新闻图片
	private String newsUrl;  //		新闻链接地址
	private String newsContent;
	/**
	 * The click count is text, so incrementing it locally means parsing, adding and writing back
	 * through the setter: for example, "41" becomes "42".
	 */
	private String newsClickCount;   //	点击量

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
}
