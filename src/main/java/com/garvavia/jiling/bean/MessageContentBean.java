/*
 * Holds one comment's text and its author's image, nickname and ID.
 */
package com.garvavia.jiling.bean;

public class MessageContentBean {
    private String commentContent;
    private String commentUserImg;
    private String commentUserNickname;
    /**
     * Only a setter exists for the author ID; the other three values have both a getter and a
     * setter.
     */
    private String commentUserId;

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

    public String getCommentUserNickname() {
        return commentUserNickname;
    }

    public void setCommentUserNickname(String commentUserNickname) {
        this.commentUserNickname = commentUserNickname;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }
}
