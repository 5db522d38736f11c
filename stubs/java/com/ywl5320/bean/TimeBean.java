// Stand-in for WlMusic's TimeBean (com.ywl5320.bean): play position and length in seconds.
package com.ywl5320.bean;

public class TimeBean {
    private final int currSecs;
    private final int totalSecs;

    public TimeBean(int currSecs, int totalSecs) {
        this.currSecs = currSecs;
        this.totalSecs = totalSecs;
    }

    public int getCurrSecs() {
        return currSecs;
    }

    public int getTotalSecs() {
        return totalSecs;
    }
}
