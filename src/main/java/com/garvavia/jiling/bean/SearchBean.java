/*
 * Flat holder for one search result that can carry channel, program, community, station and
 * activity data at once. Only type is a nested object (CommuniTypeBean); the other 34 fields are
 * strings. That includes counts and flags such as isLive, needCheck, download and closeCommunity,
 * so callers compare or parse text rather than numbers or booleans. Setters store their argument
 * as given, null included, and getters return it unchanged.
 */
package com.garvavia.jiling.bean;

public class SearchBean {
    private String activePic;
    private String actor;
    /**
     * A count held as text; arithmetic needs parsing by the caller.
     */
    private String audioCount;
    /**
     * Also a count stored as a string, like audioCount and playCount.
     */
    private String BBSFavCount;
    private String BBSID;
    private String BBSURL;
    /**
     * Stored under this exact name with accessors getBirString and setBirString.
     */
    private String birString;
    private String channelDes;
    private String channelID;
    private String channelName;
    /**
     * Kept as text; no unit or numeric range is enforced here.
     */
    private String channelRate;
    /**
     * A flag held as a string, not a boolean, so a null value and any unexpected text both reach
     * the caller unchanged.
     */
    private String closeCommunity;
    private String community;
    private String communityChannelName;
    private String communityName;
    /**
     * A string tag whose values are decided elsewhere; this class accepts any text.
     */
    private String dataBeanType;
    private String download;
    /**
     * A string flag; its getter is getIsLive, not an isX boolean accessor.
     */
    private String isLive;
    private String latestContent;
    private String liveUrl;
    private String name;
    /**
     * A flag kept as text like isLive; nothing here restricts its values.
     */
    private String needCheck;
    private String nodeID;
    private String nodePic;
    /**
     * A second node picture, kept alongside nodePic and independent of it.
     */
    private String nodePic2;
    private String pic;
    /**
     * A play count as text; for example, "1200" must be parsed before it can be compared
     * numerically.
     */
    private String playCount;
    private String programName;
    /**
     * Publish time kept as the raw string, so ordering by it is lexical unless the caller parses
     * it.
     */
    private String pubtime;
    private String shareUrl;
    private String star;
    /**
     * The station key uses the casing stationId, while the channel and node keys use channelID and
     * nodeID; the accessor names follow each field's own casing.
     */
    private String stationId;
    private String title;
    /**
     * The only non-string field: it holds a CommuniTypeBean reference.
     */
    private CommuniTypeBean type;
    private String weiboName;

    public String getActivePic() {
        return activePic;
    }

    public void setActivePic(String activePic) {
        this.activePic = activePic;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(String audioCount) {
        this.audioCount = audioCount;
    }

    public String getBBSFavCount() {
        return BBSFavCount;
    }

    public void setBBSFavCount(String BBSFavCount) {
        this.BBSFavCount = BBSFavCount;
    }

    public String getBBSID() {
        return BBSID;
    }

    public void setBBSID(String BBSID) {
        this.BBSID = BBSID;
    }

    public String getBBSURL() {
        return BBSURL;
    }

    public void setBBSURL(String BBSURL) {
        this.BBSURL = BBSURL;
    }

    public String getBirString() {
        return birString;
    }

    public void setBirString(String birString) {
        this.birString = birString;
    }

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelRate() {
        return channelRate;
    }

    public void setChannelRate(String channelRate) {
        this.channelRate = channelRate;
    }

    public String getCloseCommunity() {
        return closeCommunity;
    }

    public void setCloseCommunity(String closeCommunity) {
        this.closeCommunity = closeCommunity;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCommunityChannelName() {
        return communityChannelName;
    }

    public void setCommunityChannelName(String communityChannelName) {
        this.communityChannelName = communityChannelName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDataBeanType() {
        return dataBeanType;
    }

    public void setDataBeanType(String dataBeanType) {
        this.dataBeanType = dataBeanType;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getNodePic() {
        return nodePic;
    }

    public void setNodePic(String nodePic) {
        this.nodePic = nodePic;
    }

    public String getNodePic2() {
        return nodePic2;
    }

    public void setNodePic2(String nodePic2) {
        this.nodePic2 = nodePic2;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public CommuniTypeBean getType() {
        return type;
    }

    /**
     * Stores the reference without copying it; passing null clears the type.
     */
    public void setType(CommuniTypeBean type) {
        this.type = type;
    }

    public String getWeiboName() {
        return weiboName;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }
}
