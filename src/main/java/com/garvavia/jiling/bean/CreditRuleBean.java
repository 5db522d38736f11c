/*
 * Describes one rule for earning points, with its action, repeat type, reward and limit, and
 * ORMLite stores it as a table row with each field as a column. Every field except AlreadyDone is
 * a string kept as received.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 获取积分规则BEAN
 */
@DatabaseTable
public class CreditRuleBean implements Serializable {
	@DatabaseField
	private String ruleId;
	@DatabaseField
	private String done;
	@DatabaseField
	private String action;
	@DatabaseField
	private String name;
	@DatabaseField
	private String repeatType;
	@DatabaseField
	private String rewardNum;
	@DatabaseField
	private String rewardType;
	/**
	 * maxTime, like rewardNum, is stored as a string, so any arithmetic on it needs a parse that
	 * also handles null.
	 */
	@DatabaseField
	private String maxTime;
	/**
	 * AlreadyDone is the only int field, so a new bean starts at 0 rather than null.
	 */
	@DatabaseField
	private int AlreadyDone;
	@DatabaseField
	private String YuliuDone;
	
	
	
	public String getYuliuDone() {
		return YuliuDone;
	}
	public void setYuliuDone(String yuliuDone) {
		// The YuliuDone and AlreadyDone setters assign without "this." because the lower-case
		// parameter names do not shadow the upper-case fields.
		YuliuDone = yuliuDone;
	}
	public int getAlreadyDone() {
		return AlreadyDone;
	}
	public void setAlreadyDone(int alreadyDone) {
		AlreadyDone = alreadyDone;
	}
	public String getRuleId() {
		return ruleId;
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public String getDone() {
		return done;
	}
	public void setDone(String done) {
		this.done = done;
	}
	public String getRewardNum() {
		return rewardNum;
	}
	public void setRewardNum(String rewardNum) {
		this.rewardNum = rewardNum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getRepeatType() {
		return repeatType;
	}
	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}
	public String getMaxTime() {
		return maxTime;
	}
	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}
	public String getRewardType() {
		return rewardType;
	}
	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}
}
