/*
 * Describes one program entry as string fields that ORMLite maps to table columns through its
 * annotations. Java serialization can also write the whole object. Times, day and the flag fields
 * are stored as text. Ordering by start time or testing canReplay, isYueyue or isPlay therefore
 * means comparing or parsing strings.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class RadioStationProgramBean implements Serializable {
	@DatabaseField
	private String id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String startTime;
	@DatabaseField
	private String endTime;
	@DatabaseField
	private String canReplay;
	@DatabaseField
	private String type;
	/**
	 * The field name is in capitals while the setter's parameter is m3u8, so the assignment needs
	 * no this. ORMLite takes the column name from the field name.
	 */
	@DatabaseField
	private String M3U8;
	@DatabaseField
	private String isYueyue;
	@DatabaseField
	private String isPlay;
	@DatabaseField
	private String day;

	/**
	 * Without a DatabaseField annotation, ORMLite neither stores nor loads this field. It exists
	 * only in memory and in Java serialization, and defaults to false.
	 */
	private boolean isHuikanPlay;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCanReplay() {
		return canReplay;
	}

	public void setCanReplay(String canReplay) {
		this.canReplay = canReplay;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getM3U8() {
		return M3U8;
	}

	public void setM3U8(String m3u8) {
		M3U8 = m3u8;
	}

	public String getIsYueyue() {
		return isYueyue;
	}

	public void setIsYueyue(String isYueyue) {
		this.isYueyue = isYueyue;
	}

	public String getIsPlay() {
		return isPlay;
	}

	public void setIsPlay(String isPlay) {
		this.isPlay = isPlay;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public boolean isHuikanPlay() {
		return isHuikanPlay;
	}

	public void setHuikanPlay(boolean isHuikanPlay) {
		this.isHuikanPlay = isHuikanPlay;
	}

}
