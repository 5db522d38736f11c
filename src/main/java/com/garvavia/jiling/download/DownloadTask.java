/*
 * Holds one download as a serializable record: where it comes from, where it goes, what to show
 * for it, and how far it has got. The constructor fixes the url, file name, title and thumbnail,
 * which have no setters afterwards, and puts the task in INITIALIZE. Progress values and catalogue
 * details (parent, times, file id, play and share links, actor) are filled in later through
 * setters. Every field is a String, a primitive or an enum, so the whole task can be written out
 * with standard Java serialization.
 */
package com.garvavia.jiling.download;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    private String url;
    private String filePath;
    private String fileName;
    private String title;
    private String thumbnail;
    /**
     * Starts as INITIALIZE from the constructor and is only changed through setDownloadState.
     */
    private DownloadState downloadState;
    /**
     * The three progress numbers are 0 until set and are stored independently, so nothing here
     * keeps percent in step with finishedSize and totalSize.
     */
    private long finishedSize;
    private long totalSize;
    private int percent;
    /**
     * Has a setter but no getter in this class.
     */
    private int speed;
    private String parentId;
    private String parentName;
    private String putTime;
    private String updateTime;
    private String fileId;
    private String playUrl;
    private String actor;
    private String shareurl;

    public DownloadTask(String url, String filePath, String fileName, String title, String thumbnail) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.title = title;
        this.thumbnail = thumbnail;
        // A fresh task always begins in INITIALIZE, whatever state it had before it was stored.
        this.downloadState = DownloadState.INITIALIZE;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The target path is the only part of the source and target that can change after
     * construction.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPutTime() {
        return putTime;
    }

    public void setPutTime(String putTime) {
        this.putTime = putTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
