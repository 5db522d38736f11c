/*
 * Holds one live-room record as plain fields with pass-through getters and setters, plus a nested
 * LoginResultBean for user data. No method validates or converts anything. Every value, including
 * status flags, sort values and times, is kept as the String it was given, and null stays null.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or renaming a field therefore makes instances serialized before the change
 * unreadable.
 */
public class HotLiveBean implements Serializable{
	private String  createTime;		//		创建时间
	private String  liveName;			//	直播间名称
	/**
	 * Kept as text, so checks against the listed states must compare strings, for example
	 * "1".equals(getIsLive()), never integers. A null here matches none of the states.
	 */
	private String  isLive;			//	状态(0准备,1直播中,2结束)
	private String  liveId;		//	直播间ID
	private String  endTime;		//	结束时间
	private String  livePic;			//	直播间图片
	/**
	 * Independent of isDel below. Setting either one leaves the other untouched, so code reading
	 * deletion status must know which of the two the data fills.
	 */
	private String  isDelete;				//删除状态
	private String  startTime;				//	直播时间
	private String  livePlayUrl;				//	直播播放地址
	private String  isDel;				//	是否已删除
	private String  liveSortType;			//	房间在线人数
	private String  liveSort;					//	排序
	private String  liveRoomNumbe;					//	直播房间id
	private String  liveDesc;				//	直播间描述
	private String  liveType;				//	直播间类型
	private String  livePullUrl;				//	直播拉流地址
	private String  isFollow;				//	是否关注
	private String livePushUrl;				//	直播推流地址
	/**
	 * Held by reference as given. When this bean is serialized, a non-null value here must itself
	 * be Serializable, or writeObject throws NotSerializableException.
	 */
	private LoginResultBean bbsUserExt;

	public String getLivePushUrl() {
		return livePushUrl;
	}

	public void setLivePushUrl(String livePushUrl) {
		this.livePushUrl = livePushUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLiveName() {
		return liveName;
	}

	public void setLiveName(String liveName) {
		this.liveName = liveName;
	}

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLivePic() {
		return livePic;
	}

	public void setLivePic(String livePic) {
		this.livePic = livePic;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getLivePlayUrl() {
		return livePlayUrl;
	}

	public void setLivePlayUrl(String livePlayUrl) {
		this.livePlayUrl = livePlayUrl;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public String getLiveSortType() {
		return liveSortType;
	}

	public void setLiveSortType(String liveSortType) {
		this.liveSortType = liveSortType;
	}

	public String getLiveSort() {
		return liveSort;
	}

	public void setLiveSort(String liveSort) {
		this.liveSort = liveSort;
	}

	public String getLiveRoomNumbe() {
		return liveRoomNumbe;
	}

	public void setLiveRoomNumbe(String liveRoomNumbe) {
		this.liveRoomNumbe = liveRoomNumbe;
	}

	public String getLiveDesc() {
		return liveDesc;
	}

	public void setLiveDesc(String liveDesc) {
		this.liveDesc = liveDesc;
	}

	public String getLiveType() {
		return liveType;
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	public String getLivePullUrl() {
		return livePullUrl;
	}

	public void setLivePullUrl(String livePullUrl) {
		this.livePullUrl = livePullUrl;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public LoginResultBean getBbsUserExt() {
		return bbsUserExt;
	}

	public void setBbsUserExt(LoginResultBean bbsUserExt) {
		this.bbsUserExt = bbsUserExt;
	}
}
