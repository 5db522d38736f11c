/*
 * Holds one alarm setting that ORMLite maps to a table row, with one column per annotated field:
 * the chosen sound and station with their display names, the hour, the minute and the repeat code.
 * Every field is persisted. The getters and setters only read and write fields, with no checks and
 * no conversion between values.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 闹钟设置
 */
@DatabaseTable
public class AlarmClockBean implements Serializable{
	/**
	 * 数据库的唯一标示
	 */
	@DatabaseField
	private long ID;
	
	/**
	 * 闹钟的状态0关闭1开启
	 */
	@DatabaseField
	private int statues;
	
	/**
	 * 闹钟音乐名字
	 */
	@DatabaseField
	private String clockvideoname;
	/**
	 * 闹钟电台名字
	 */
	@DatabaseField
	private String diantaiviewoname;
	/**
	 * 时
	 */
	@DatabaseField
	private String hour;
	/**
	 * 分
	 */
	@DatabaseField
	private String minute;
	/**
	 * 具体选择的闹钟音乐
	 */
	@DatabaseField
	private String clockvideo;
	/**
	 * 具体选择的电台
	 */
	@DatabaseField
	private String diantaiviewo;
	/**
	 * 闹钟重复类型
	 * 0 只响一次 1 周一至周五 2周六，周日 3每天 4工作日 5休息日
	 */
	@DatabaseField
	private int chongfutype;

	public long getID() {
		return ID;
	}

	/**
	 * ID is annotated as a plain column with no id or generatedId flag, so the stored value is
	 * whatever is set here and ORMLite does not assign one.
	 */
	public void setID(long iD) {
		ID = iD;
	}

	public int getStatues() {
		return statues;
	}

	public void setStatues(int statues) {
		this.statues = statues;
	}

	public String getClockvideoname() {
		return clockvideoname;
	}

	public void setClockvideoname(String clockvideoname) {
		this.clockvideoname = clockvideoname;
	}

	public String getDiantaiviewoname() {
		return diantaiviewoname;
	}

	public void setDiantaiviewoname(String diantaiviewoname) {
		this.diantaiviewoname = diantaiviewoname;
	}

	public String getHour() {
		return hour;
	}

	/**
	 * Hour and minute are kept as strings, so padding and number format are left to the caller and
	 * are stored unchanged.
	 */
	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getClockvideo() {
		return clockvideo;
	}

	public void setClockvideo(String clockvideo) {
		this.clockvideo = clockvideo;
	}

	public String getDiantaiviewo() {
		return diantaiviewo;
	}

	public void setDiantaiviewo(String diantaiviewo) {
		this.diantaiviewo = diantaiviewo;
	}

	public int getChongfutype() {
		return chongfutype;
	}

	public void setChongfutype(int chongfutype) {
		this.chongfutype = chongfutype;
	}

}
