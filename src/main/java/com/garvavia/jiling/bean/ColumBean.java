/*
 * Describes one column: its ID, name, share link, page size, count and live value, plus the audio
 * items it contains; every value is kept as received, with no parsing or checks.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;
import java.util.List;

public class ColumBean implements Serializable {
	private String nodeID;//栏目ID
	private String shareUrl;//分享链接
	/**
	 * Page size and count are strings, so a caller doing paging arithmetic must parse them and
	 * handle null or non-numeric text itself.
	 */
	private String pageSize;//翻页的条数
	private String nodeName;//栏目名
	private String vodCount;//数量
	private String live;//直播
	private List<FindDetailBean> vod;//栏目的数据 音频

	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getVodCount() {
		return vodCount;
	}

	public void setVodCount(String vodCount) {
		this.vodCount = vodCount;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public List<FindDetailBean> getVod() {
		return vod;
	}

	public void setVod(List<FindDetailBean> vod) {
		this.vod = vod;
	}

}
