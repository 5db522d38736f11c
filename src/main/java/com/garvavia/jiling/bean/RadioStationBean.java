/*
 * Serializable holder for a station's name, picture, ID and a focused flag. Each field starts as
 * null or false and changes only through its setter.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class RadioStationBean implements Serializable {
    private String name;
    private String pic;
    private String stationID;
    /**
     * Defaults to false until setFocused is called; isFocused reads it back.
     */
    private boolean focused;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStationID() {
        return stationID;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
