/*
 * Carries one frequency's display data: names, pictures, play count, stream and share links, plus
 * three boolean flags. It has no logic; no method reads another field or checks a value.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

/**
 * 频率数据对象
 */
public class FrequencyBean implements Serializable {
	private String playCount;
	private String channelPic3;
	private String channelPic;// 图片
	private String channelPic2;// 图片
	private String name;// 名字
	private String channelID;
	private String fullName;// 名字
	private String shortName;// 名字
	private String rateName;// 频率
	/**
	 * The three boolean flags default to false in a new bean, so isPlay() and the other two return
	 * false until they are set.
	 */
	private boolean isPlay;
	private boolean isHuifang;
	private boolean isHuifangPlay;
	/**
	 * playUrl and shareURL differ in capitalisation, so the accessors are getPlayUrl and
	 * getShareURL; any code that matches names by text must use those exact forms.
	 */
	private String playUrl;
	private String shareURL;//分享链接
	
	public String getShareURL() {
		return shareURL;
	}

	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getChannelPic3() {
		return channelPic3;
	}

	public void setChannelPic3(String channelPic3) {
		this.channelPic3 = channelPic3;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getChannelPic() {
		return channelPic;
	}

	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}

	public String getChannelPic2() {
		return channelPic2;
	}

	public void setChannelPic2(String channelPic2) {
		this.channelPic2 = channelPic2;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getRateName() {
		return rateName;
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}

	/**
	 * Following the JavaBeans rule for boolean fields, the getter is isPlay and the setter is
	 * setPlay, so bean introspection sees a property called play, not isPlay; huifang and
	 * huifangPlay follow the same pattern.
	 */
	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	public boolean isHuifang() {
		return isHuifang;
	}

	public void setHuifang(boolean isHuifang) {
		this.isHuifang = isHuifang;
	}

	public boolean isHuifangPlay() {
		return isHuifangPlay;
	}

	public void setHuifangPlay(boolean isHuifangPlay) {
		this.isHuifangPlay = isHuifangPlay;
	}

}
