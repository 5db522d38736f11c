/*
 * Holds one message entry: a comment with its author, media type, size, duration and time, the
 * reply to it in reply-prefixed fields, and a flagId and flagName pair. All fields are Strings,
 * passed through unchanged by their accessors. It has the comment and reply fields of
 * HuoDongListBean except both thumbnail fields, the reply avatar and the animation flag, and it
 * adds the flag pair.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * structure. Changing fields breaks reading of instances serialized earlier.
 */
public class MyMessageBean implements Serializable {
	/**
	 * flagName and flagId are set separately, and nothing keeps them matched. Code that uses both
	 * must update both together.
	 */
	private String flagName;
	private String commentContent;
	private String commentUserId;
	private String commentId;
	private String commentUserNickname;
	private String commentUserImg;
	/**
	 * Duration, height and width are text. For example, a width of "640" and a height of "480"
	 * give a 4:3 ratio only after Integer.parseInt, and null or blank text makes that call throw
	 * NumberFormatException.
	 */
	private String duration;
	private String height;
	/**
	 * type and commentType are separate codes held in separate fields. Setting one does not change
	 * or check the other.
	 */
	private String type;
	private String width;
	private String commentType;
	private String commentUserPhoneNum;
	private String createTime;

	/**
	 * Each reply field is independent of its comment counterpart and stays null until its setter
	 * runs. A message with no reply therefore keeps nulls in all of them.
	 */
	private String replyDuration;
	private String replyCommentType;
	private String replyCommentId;
	private String replyHeight;
	private String replyWidth;
	private String replyCreateTime;
	private String replyCommentContent;
	private String replyCommentUserNickname;
	private String replyCommentUserId;
	private String replyCommentUserPhoneNum;
	private String flagId;

	public String getFlagId() {
		return flagId;
	}

	public void setFlagId(String flagId) {
		this.flagId = flagId;
	}

	public String getReplyDuration() {
		return replyDuration;
	}

	public void setReplyDuration(String replyDuration) {
		this.replyDuration = replyDuration;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getCommentUserImg() {
		return commentUserImg;
	}

	public void setCommentUserImg(String commentUserImg) {
		this.commentUserImg = commentUserImg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getReplyCommentType() {
		return replyCommentType;
	}

	public void setReplyCommentType(String replyCommentType) {
		this.replyCommentType = replyCommentType;
	}

	public String getReplyCommentId() {
		return replyCommentId;
	}

	public void setReplyCommentId(String replyCommentId) {
		this.replyCommentId = replyCommentId;
	}

	public String getReplyHeight() {
		return replyHeight;
	}

	public void setReplyHeight(String replyHeight) {
		this.replyHeight = replyHeight;
	}

	public String getReplyWidth() {
		return replyWidth;
	}

	public void setReplyWidth(String replyWidth) {
		this.replyWidth = replyWidth;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getReplyCommentUserNickname() {
		return replyCommentUserNickname;
	}

	public void setReplyCommentUserNickname(String replyCommentUserNickname) {
		this.replyCommentUserNickname = replyCommentUserNickname;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getReplyCreateTime() {
		return replyCreateTime;
	}

	public void setReplyCreateTime(String replyCreateTime) {
		this.replyCreateTime = replyCreateTime;
	}

	public String getReplyCommentContent() {
		return replyCommentContent;
	}

	public void setReplyCommentContent(String replyCommentContent) {
		this.replyCommentContent = replyCommentContent;
	}

	public String getReplyCommentUserId() {
		return replyCommentUserId;
	}

	public void setReplyCommentUserId(String replyCommentUserId) {
		this.replyCommentUserId = replyCommentUserId;
	}

	public String getCommentUserNickname() {
		return commentUserNickname;
	}

	public void setCommentUserNickname(String commentUserNickname) {
		this.commentUserNickname = commentUserNickname;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getReplyCommentUserPhoneNum() {
		return replyCommentUserPhoneNum;
	}

	public void setReplyCommentUserPhoneNum(String replyCommentUserPhoneNum) {
		this.replyCommentUserPhoneNum = replyCommentUserPhoneNum;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public String getCommentUserPhoneNum() {
		return commentUserPhoneNum;
	}

	public void setCommentUserPhoneNum(String commentUserPhoneNum) {
		this.commentUserPhoneNum = commentUserPhoneNum;
	}

	public String getFlagName() {
		return flagName;
	}

	public void setFlagName(String flagName) {
		this.flagName = flagName;
	}
}
