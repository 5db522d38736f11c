/*
 * Holds the full details of one program item as mutable string fields with plain getters and
 * setters. It implements Serializable, so an instance can travel through Java serialization. It
 * repeats the news fields of NewsMemberBean, such as newsId, newsTitle and newsArg1 through
 * newsArg5. It adds file and sharing fields such as fileId, fileTitle, fileSize, duration,
 * downloadUrl and shareUrl. The two classes share no type, so code copying between them must move
 * each field by hand.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class ProgramDetailsBean implements Serializable {
	private String newsPic;
	private String newsUrl;
	private String newsAbstract;
	/**
	 * downloadUrl, shareUrl, playUrl and newsUrl are four separate fields, and setting one never
	 * fills another. A reader must check the one it needs for null.
	 */
	private String downloadUrl;
	private String shareUrl;
	private String newsOwner;
	/**
	 * As in NewsMemberBean, the newsArg slots are stored and returned unchanged, and nothing here
	 * gives them a meaning.
	 */
	private String newsArg5;
	private String newsTitle;
	private String newsArg4;
	private String newsArg3;
	private String newsArg1;
	/**
	 * File size is text with no unit attached here. A value such as "2048" means whatever its
	 * producer used and must be parsed by the reader.
	 */
	private String fileSize;
	private String playUrl;
	private String newsArg2;
	/**
	 * The click count stays a string, so incrementing it means parsing, adding one and setting a
	 * new string.
	 */
	private String newsClickCount;
	private String fileTitle;
	private String newsAuthor;
	private String newsSubTitle;
	private String newsSource;
	private String newsPubTime;
	/**
	 * fileId is stored independently of newsId, and neither is derived from the other.
	 */
	private String fileId;
	/**
	 * Duration is also a raw string. Code that needs seconds or a formatted time must parse it
	 * itself and handle null or a non-numeric value.
	 */
	private String duration;
	private String newsPreTitle;
	private String newsId;
	private String color;
	private String newsHostNodeId;
	private String newsContent;

	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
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

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsArg4() {
		return newsArg4;
	}

	public void setNewsArg4(String newsArg4) {
		this.newsArg4 = newsArg4;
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

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getNewsArg2() {
		return newsArg2;
	}

	public void setNewsArg2(String newsArg2) {
		this.newsArg2 = newsArg2;
	}

	public String getNewsClickCount() {
		return newsClickCount;
	}

	public void setNewsClickCount(String newsClickCount) {
		this.newsClickCount = newsClickCount;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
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

	public String getNewsPubTime() {
		return newsPubTime;
	}

	public void setNewsPubTime(String newsPubTime) {
		this.newsPubTime = newsPubTime;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getNewsPreTitle() {
		return newsPreTitle;
	}

	public void setNewsPreTitle(String newsPreTitle) {
		this.newsPreTitle = newsPreTitle;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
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
