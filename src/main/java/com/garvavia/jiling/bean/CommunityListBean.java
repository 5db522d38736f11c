/*
 * Keeps one community home-page list entry so the list can be stored through ORMLite and read back
 * later. Each string field is an annotated column, so a row round-trips those values; type has no
 * annotation and exists only in memory. Accessors copy values in and out with no conversion.
 * Fields are strings even where they hold counts or flags, so readers must parse them.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 社区首页列表存储
 */
@DatabaseTable
public class CommunityListBean implements Serializable{
	/**
	 * None of the columns is flagged as id, so this class declares no key for its rows; lookups
	 * have to query by column values such as nodeID.
	 */
	@DatabaseField
	private String nodeID;
	@DatabaseField
	private String name;
	@DatabaseField
	private String nodePic;
	@DatabaseField
	private String playCount;
	@DatabaseField
	private String BBSURL;
	@DatabaseField
	private String shareUrl;
	@DatabaseField
	private String BBSFavCount;
	@DatabaseField
	private String BBSID;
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
	private String channelDes;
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
	@DatabaseField
	private String latestContent;
	@DatabaseField
	private String liveUrl;
	/**
	 * type carries no DatabaseField annotation, so it is not stored; an entry read back from the
	 * table has type null until setType is called again. Because the class is Serializable, Java
	 * serialization of an instance also writes this object, and that needs CommuniTypeBean to be
	 * Serializable as well.
	 */
	private CommuniTypeBean type;
	/**
	 * isLive, unlike type just above, is a persisted column, and it is stored as a string rather
	 * than a boolean.
	 */
	@DatabaseField
    private String isLive;
	
	
	
	public String getChannelDes() {
		return channelDes;
	}
	public void setChannelDes(String channelDes) {
		this.channelDes = channelDes;
	}
	public String getBBSFavCount() {
		return BBSFavCount;
	}
	/**
	 * Setters for the upper-case fields assign without "this.", which works because the parameter
	 * names start in lower case and so do not shadow the fields.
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
	public String getLatestContent() {
		return latestContent;
	}
	public void setLatestContent(String latestContent) {
		this.latestContent = latestContent;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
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
	public String getBBSID() {
		return BBSID;
	}
	public void setBBSID(String bBSID) {
		BBSID = bBSID;
	}
	public String getDownload() {
		return download;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	public CommuniTypeBean getType() {
		return type;
	}
	public void setType(CommuniTypeBean type) {
		this.type = type;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}
}
