/*
 * Carries one comment entry and, in the reply-prefixed fields, a reply attached to it, with
 * pass-through accessors and no validation. Each reply field mirrors a comment field by name with
 * a reply prefix, except type, which has no reply counterpart. Apart from one boolean flag, every
 * field is a String, so numbers such as sizes and durations arrive and leave as text.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class
 * structure. Changing the field set breaks reading of instances serialized earlier; the boolean
 * flag is non-transient and is written out too.
 */
public class HuoDongListBean implements Serializable {
    private String commentUserNickname;	    //评论昵称
    private String commentContent;			//	评论内容
    private String commentUserImg;			//	评论用户头像
    private String commentUserId;		//	评论用户ID
    private String thumbImages;			//	缩略图地址
    /**
     * The same code means different things here and in commentType: "2" is audio in this field but
     * a picture in commentType. Each value must be read against its own list.
     */
    private String type;			//	资源类型（1图片，2音频，3视频）
    private String commentType;			//	评论资源类型(1文字，2图片，3视频)
    private String commentUserPhoneNum;				//		评论用户手机号
    private String commentId;		//	评论ID
    private String createTime;				//评论时间
    /**
     * Duration, height and width are Strings. Any arithmetic, such as scaling a thumbnail by width
     * over height, needs parsing first, and a null or non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String duration;				//音频时长
    private String height;			//图片高度
    private String width;			//图片宽度
    /**
     * A primitive boolean, so it is false on a new instance and can never be null.
     */
    private boolean isStartAnimotion;  //词典三个蓝色点控件

    /**
     * Each reply field starts null and is set independently of the comment fields above. Nothing
     * in the class checks that a reply and its comment agree.
     */
    private String replyDuration;				//回复音频或视频时长
    private String replyCommentType;			//	回复评论资源类型(1文字，2图片，3视频)
    private String replyCommentId;		//	回复评论ID
    private String replyThumbImages;			//	回复缩略图地址
    private String replyHeight;
    private String replyWidth;
    private String replyCommentUserNickname;
    private String replyCommentUserImg;
    private String replyCreateTime;
    private String replyCommentContent;
    private String replyCommentUserId;
    private String replyCommentUserPhoneNum;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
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

    public String getCommentUserImg() {
        return commentUserImg;
    }

    public void setCommentUserImg(String commentUserImg) {
        this.commentUserImg = commentUserImg;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getThumbImages() {
        return thumbImages;
    }

    public void setThumbImages(String thumbImages) {
        this.thumbImages = thumbImages;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * The getter uses the is-prefix boolean pattern with setStartAnimotion as its pair. JavaBeans
     * introspection therefore reports a property named startAnimotion, not isStartAnimotion.
     */
    public boolean isStartAnimotion() {
        return isStartAnimotion;
    }

    public void setStartAnimotion(boolean startAnimotion) {
        isStartAnimotion = startAnimotion;
    }

    public String getReplyDuration() {
        return replyDuration;
    }

    public void setReplyDuration(String replyDuration) {
        this.replyDuration = replyDuration;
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

    public String getReplyThumbImages() {
        return replyThumbImages;
    }

    public void setReplyThumbImages(String replyThumbImages) {
        this.replyThumbImages = replyThumbImages;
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

    public String getReplyCommentUserNickname() {
        return replyCommentUserNickname;
    }

    public void setReplyCommentUserNickname(String replyCommentUserNickname) {
        this.replyCommentUserNickname = replyCommentUserNickname;
    }

    public String getReplyCommentUserImg() {
        return replyCommentUserImg;
    }

    public void setReplyCommentUserImg(String replyCommentUserImg) {
        this.replyCommentUserImg = replyCommentUserImg;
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

    public String getReplyCommentUserPhoneNum() {
        return replyCommentUserPhoneNum;
    }

    public void setReplyCommentUserPhoneNum(String replyCommentUserPhoneNum) {
        this.replyCommentUserPhoneNum = replyCommentUserPhoneNum;
    }
}
