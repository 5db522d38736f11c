/*
 * Groups what one playback item carries: a URL, title, image, an int type and a list of
 * FindDetailBean entries, all stored as given.
 */
package com.garvavia.jiling.bean;

import java.util.List;

public class PlayResourceBean {
	private String playUrl;
	private String playTitle;
	private String playImg;
	/**
	 * A primitive int, so it reads 0 rather than null until setPlayType is called.
	 */
	private int playType;
	/**
	 * The list is stored and returned by reference and is null until set.
	 */
	private List<FindDetailBean> listPro;
	
	
	
	
	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayTitle() {
		return playTitle;
	}

	public void setPlayTitle(String playTitle) {
		this.playTitle = playTitle;
	}

	public String getPlayImg() {
		return playImg;
	}

	public void setPlayImg(String playImg) {
		this.playImg = playImg;
	}

	public List<FindDetailBean> getListPro() {
		return listPro;
	}

	public void setListPro(List<FindDetailBean> listPro) {
		this.listPro = listPro;
	}

	
}
