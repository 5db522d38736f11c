/*
 * Serializable holder of string fields for a channel ID, a name, and start and end values in two
 * forms (startTime/endTime and start/end). Every value is stored as text, so any time parsing is
 * left to callers. Each field stays null until its setter runs.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class RadioStationNowLiveBean implements Serializable {
    private String channelId;
    private String endTime;
    private String name;
    private String startTime;
    /**
     * end, ID and start are written through setters; this class declares no getter for them.
     */
    private String end;
    private String ID;
    private String start;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setEnd(String end) {
        this.end = end;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
