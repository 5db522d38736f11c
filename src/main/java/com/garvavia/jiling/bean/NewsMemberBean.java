/*
 * Holds one news record as mutable string fields, each with a plain getter and setter and no logic
 * between them. Every field is kept as text, including ones that read like numbers or times, so a
 * caller that needs a count or a date must parse it. Each field stays null until its setter runs,
 * so readers must allow for null. The class implements Serializable and all its fields are
 * Strings, so an instance can be written whole through Java serialization.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * Nothing validates or links the fields, so setting one never changes another. equals and hashCode
 * are not overridden, so two instances compare only by reference.
 */
public class NewsMemberBean implements Serializable {

	private String newsPic;
	private String newsAbstract;
	private String newsUrl;
	private String newsAuthor;
	private String newsSubTitle;
	private String newsSource;
	private String newsOwner;
	/**
	 * newsArg1 through newsArg5 are stored and returned exactly as given, and nothing here gives
	 * them a meaning. Their declaration order has no effect at runtime.
	 */
	private String newsArg5;
	private String newsArg4;
	private String newsTitle;
	private String newsArg3;
	private String newsArg1;
	/**
	 * The publication time is an unparsed string, so its format is whatever the setter was given.
	 */
	private String newsPubTime;
	private String newsArg2;
	private String newsId;
	private String newsPreTitle;
	private String color;
	/**
	 * A click count held as text: a value such as "120" must be converted by the reader, and an
	 * empty or non-numeric string fails there, not here.
	 */
	private String newsClickCount;
	private String newsHostNodeId;
	private String newsContent;
	/**
	 * Nothing requires playUrl to be set together with newsUrl, and either may be null while the
	 * other is filled.
	 */
	private String playUrl;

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

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

}
