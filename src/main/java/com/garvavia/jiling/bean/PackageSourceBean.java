/*
 * Holds the fields of one node as strings, each with a plain getter and setter, and is the type
 * nested in PackageBean as _source. The first three fields sit between their accessors and the
 * rest are grouped together, which changes nothing at runtime. Flags such as nodeIsPackage,
 * nodeIsVip, online, delete and isActiveCommunity are stored as text. A reader must therefore
 * compare strings rather than test booleans, and must allow for null.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class PackageSourceBean implements Serializable {
	private String nodeName;
	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	private String recommendImage;

	public String getRecommendImage() {
		return recommendImage;
	}

	public void setRecommendImage(String recommendImage) {
		this.recommendImage = recommendImage;
	}

	private String nodeType;

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	private String channelId;
	/**
	 * delete is not a Java keyword, so it is a legal field name; callers reach it through
	 * getDelete and setDelete.
	 */
	private String delete;
	private String parentId;
	private String nodeIsPackage;
	private String nodeImage;
	private String nodeTitle;
	private String online;
	private String nodeDesc;
	private String keyword;
	private String nodeIsVip;
	/**
	 * nodeId, parentId and channelId are independent, and nothing here keeps them consistent with
	 * each other.
	 */
	private String nodeId;
	private String isActiveCommunity;
	/**
	 * A money value kept as a string. No currency, scale or number check happens here, so a value
	 * like "9.90" reaches the caller exactly as it was set.
	 */
	private String nodeMoney;

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getNodeIsPackage() {
		return nodeIsPackage;
	}

	public void setNodeIsPackage(String nodeIsPackage) {
		this.nodeIsPackage = nodeIsPackage;
	}

	public String getNodeImage() {
		return nodeImage;
	}

	public void setNodeImage(String nodeImage) {
		this.nodeImage = nodeImage;
	}

	public String getNodeTitle() {
		return nodeTitle;
	}

	public void setNodeTitle(String nodeTitle) {
		this.nodeTitle = nodeTitle;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getNodeDesc() {
		return nodeDesc;
	}

	public void setNodeDesc(String nodeDesc) {
		this.nodeDesc = nodeDesc;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getNodeIsVip() {
		return nodeIsVip;
	}

	public void setNodeIsVip(String nodeIsVip) {
		this.nodeIsVip = nodeIsVip;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getIsActiveCommunity() {
		return isActiveCommunity;
	}

	public void setIsActiveCommunity(String isActiveCommunity) {
		this.isActiveCommunity = isActiveCommunity;
	}

	public String getNodeMoney() {
		return nodeMoney;
	}

	public void setNodeMoney(String nodeMoney) {
		this.nodeMoney = nodeMoney;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	

}
