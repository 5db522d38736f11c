/*
 * Describes one item with play and download URLs and stores it through ORMLite, one column per
 * annotated field plus a generated integer key. Every field other than the key and the selection
 * flag is a String, including counts, sizes and prices, so callers parse them when they need
 * numbers. The class is also Serializable, so the same object can be passed between screens and
 * saved in the database.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Without a table name ORMLite derives one from the class name.
 */
@DatabaseTable
public class FindDetailBean implements Serializable {
    /**
     * generatedId makes the database assign the key when the row is created, and ORMLite writes it
     * back into this field; before the object is saved it is 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String actor;
    @DatabaseField
    private String browsingTime;
    @DatabaseField
    private String downURL;
    @DatabaseField
    private String download;
    @DatabaseField
    private String dun;
    @DatabaseField
    private String fileID;
    @DatabaseField
    private String fileSize;
    @DatabaseField
    private String img;
    @DatabaseField
    private String isPlay;
    @DatabaseField
    private String name;
    @DatabaseField
    private String nodeName;
    /**
     * Kept as text, so a value such as "120" must be parsed before it can be compared or summed.
     */
    @DatabaseField
    private String playCount;
    @DatabaseField
    private String playURL;
    @DatabaseField
    private String pubTime;
    @DatabaseField
    private String vipMoney;
    @DatabaseField
    private String vipType;
    /**
     * Persisted with the rest of the row, so a selection state saved through create or update
     * comes back when the row is read again.
     */
    @DatabaseField
    private boolean isSelected;

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getBrowsingTime() {
        return browsingTime;
    }

    public void setBrowsingTime(String browsingTime) {
        this.browsingTime = browsingTime;
    }

    public String getDownURL() {
        return downURL;
    }

    public void setDownURL(String downURL) {
        this.downURL = downURL;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDun() {
        return dun;
    }

    public void setDun(String dun) {
        this.dun = dun;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * The accessors drop the is prefix of the field name, following the JavaBean style for
     * booleans.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
