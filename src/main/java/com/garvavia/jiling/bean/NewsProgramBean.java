/*
 * Carries one program or node entry as plain string fields plus a list of picture strings. Its
 * getters and setters store and return values without checks. Unlike several sibling beans it does
 * not implement Serializable, so it cannot be written through Java serialization as it is. Values
 * such as playCount, recordNum and haveContent are kept as text, and any numeric or flag meaning
 * is left to the caller.
 */
package com.garvavia.jiling.bean;

import java.util.List;

public class NewsProgramBean {

	/**
	 * The field name starts with capitals, so its accessors are getBBSFavCount and setBBSFavCount.
	 * The setter assigns it without this because the parameter bBSFavCount differs in case.
	 */
	private String BBSFavCount;
	private String actor;
	private String attr;
	private String bbsID;
	private String channelId;
	private String channelname;
	private String community;
	private String fm;
	private String haveContent;
	/**
	 * id, parentId and rootId are independent strings, and nothing here relates them to each
	 * other.
	 */
	private String id;
	private String keyword;
	private String name;
	private String needCheck;
	private String nodeDes;
	private String nodeDownload;
	/**
	 * The list is held by reference: setNodePics stores the caller's list and getNodePics hands
	 * back that same object. Changes made on either side are therefore seen by both, and the value
	 * is null until set.
	 */
	private List<String> nodePics;
	private String parentId;
	private String playCount;
	private String recordNum;
	private String rootId;
	private String types;

	public String getBBSFavCount() {
		return BBSFavCount;
	}

	public void setBBSFavCount(String bBSFavCount) {
		BBSFavCount = bBSFavCount;
	}

	public String getRecordNum() {
		return recordNum;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public String getChannelname() {
		return channelname;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getBbsID() {
		return bbsID;
	}

	public void setBbsID(String bbsID) {
		this.bbsID = bbsID;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<String> getNodePics() {
		return nodePics;
	}

	public void setNodePics(List<String> nodePics) {
		this.nodePics = nodePics;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getNeedCheck() {
		return needCheck;
	}

	public void setNeedCheck(String needCheck) {
		this.needCheck = needCheck;
	}

	public String getNodeDownload() {
		return nodeDownload;
	}

	public void setNodeDownload(String nodeDownload) {
		this.nodeDownload = nodeDownload;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getHaveContent() {
		return haveContent;
	}

	public void setHaveContent(String haveContent) {
		this.haveContent = haveContent;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getFm() {
		return fm;
	}

	public void setFm(String fm) {
		this.fm = fm;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodeDes() {
		return nodeDes;
	}

	public void setNodeDes(String nodeDes) {
		this.nodeDes = nodeDes;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

}
