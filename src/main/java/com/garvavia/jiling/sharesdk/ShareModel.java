/*
 * Holds the content of one share: the title and text, the link to open, an image URL, and ids for
 * the file and the program. Every field is a plain value with no checks, so any of them may be
 * null when the share is built. destrtion, lanmuname and pinlvname can be set only, with no
 * getters.
 */
package com.garvavia.jiling.sharesdk;

public class ShareModel {
    private String title;
    private String text;
    /**
     * The link the share points at, kept apart from imageUrl, which is the picture shown with it.
     */
    private String url;
    private String imageUrl;
    /**
     * fileId and proId are carried as strings next to the display fields, unchanged.
     */
    private String fileId;
    private String proId;
    private String destrtion;
    private String lanmuname;
    private String pinlvname;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setDestrtion(String destrtion) {
        this.destrtion = destrtion;
    }

    public void setLanmuname(String lanmuname) {
        this.lanmuname = lanmuname;
    }

    public void setPinlvname(String pinlvname) {
        this.pinlvname = pinlvname;
    }
}
