/*
 * Holds one program entry for the community home page and lets ORMLite store it as a table row.
 * The fields from nodeID to isFollow are annotated columns. latestContent, type, isLive and
 * liveUrl are plain fields, so they survive Java serialization but are lost when a bean is saved
 * to the table and read back. Accessors pass values straight through, and toString builds a
 * one-line text dump of most fields.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 社区首页数据存储
 */
@DatabaseTable
public class FindListBean implements Serializable {
	@DatabaseField
	private String nodeID;// 节目id
	@DatabaseField
	private String name;// 节目名字
	@DatabaseField
	private String nodePic;// 节目图片
	@DatabaseField
	private String playCount;// 播放量
	@DatabaseField
	private String BBSURL;// 社区跳转链接
	@DatabaseField
	private String shareUrl;// 分享链接
	/**
	 * BBSFavCount and the other unlabelled string columns below are stored as the text received;
	 * counts and flags among them are not parsed here.
	 */
	@DatabaseField
	private String BBSFavCount;
	@DatabaseField
	private String BBSID;
	@DatabaseField
	private String newTitle;
	@DatabaseField
	private String stationId;
	@DatabaseField
	private String channelRate;
	@DatabaseField
	private String channelID;
	@DatabaseField
	private String nodePic2;
	@DatabaseField
	private String audioCount;
	@DatabaseField
	private String channelName;
	@DatabaseField
	private String actor;
	@DatabaseField
	private String community;
	@DatabaseField
	private String closeCommunity;
	@DatabaseField
	private String needCheck;
	@DatabaseField
	private String download;
	/**
	 * isFollow is the last persisted column and is a string, so a caller testing it must compare
	 * text rather than a boolean.
	 */
	@DatabaseField
	private String isFollow;
	/**
	 * From here down no field carries DatabaseField, so after a row is read back these four are
	 * null and must be set again from fresh data.
	 */
	private String latestContent;
	/**
	 * TypeBean is a reference kept only in memory; Java serialization of this bean also writes it,
	 * which succeeds only if TypeBean is Serializable.
	 */
	private TypeBean type;
	private String isLive;
	private String liveUrl;
	
	public String getLatestContent() {
		return latestContent;
	}

	public void setLatestContent(String latestContent) {
		this.latestContent = latestContent;
	}

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getBBSFavCount() {
		return BBSFavCount;
	}

	/**
	 * The upper-case field setters assign without "this." because the lower-case parameter names
	 * do not shadow the fields.
	 */
	public void setBBSFavCount(String bBSFavCount) {
		BBSFavCount = bBSFavCount;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getNodePic2() {
		return nodePic2;
	}

	public void setNodePic2(String nodePic2) {
		this.nodePic2 = nodePic2;
	}

	public String getAudioCount() {
		return audioCount;
	}

	public void setAudioCount(String audioCount) {
		this.audioCount = audioCount;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCloseCommunity() {
		return closeCommunity;
	}

	public void setCloseCommunity(String closeCommunity) {
		this.closeCommunity = closeCommunity;
	}

	public String getNeedCheck() {
		return needCheck;
	}

	public void setNeedCheck(String needCheck) {
		this.needCheck = needCheck;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(String channelRate) {
		this.channelRate = channelRate;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public TypeBean getType() {
		return type;
	}

	/**
	 * setType stores the reference it is given, so later changes to that TypeBean show through
	 * getType.
	 */
	public void setType(TypeBean type) {
		this.type = type;
	}

	public String getNodePic() {
		return nodePic;
	}

	public void setNodePic(String nodePic) {
		this.nodePic = nodePic;
	}

	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getBBSURL() {
		return BBSURL;
	}

	public void setBBSURL(String bBSURL) {
		BBSURL = bBSURL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getNewTitle() {
		return newTitle;
	}

	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}

	public String getBBSID() {
		return BBSID;
	}

	public void setBBSID(String bBSID) {
		BBSID = bBSID;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	/**
	 * Concatenation turns any null field into the text "null" and prints type through its own
	 * toString. Not every field appears: stationId, community, closeCommunity, needCheck, isLive
	 * and liveUrl are left out, so two beans can print alike yet differ in those fields.
	 */
	@Override
	public String toString() {
		return "FindListBean [BBSFavCount=" + BBSFavCount + ", channelName="
				+ channelName + ", nodePic2=" + nodePic2 + ", audioCount="
				+ audioCount + ", channelID=" + channelID + ", channelRate="
				+ channelRate + ", actor=" + actor + ", isFollow=" + isFollow
				+ ", nodePic=" + nodePic + ", nodeID=" + nodeID + ", playCount=" + playCount
				+ ", BBSURL=" + BBSURL + ", name=" + name + ", shareUrl="
				+ shareUrl + ", newTitle=" + newTitle + ", BBSID=" + BBSID
				+ ", download=" + download + ", latestContent=" + latestContent + ", type=" + type
				+ "]";
	}

}
