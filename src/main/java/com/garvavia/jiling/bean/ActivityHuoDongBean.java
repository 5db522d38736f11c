/*
 * Holds one activity record with an ID, address, coordinates, picture, title and URL; it is mapped
 * by ORMLite to a table and is Serializable, so it can also be passed whole in an Intent or
 * Bundle.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * No table name is given, so ORMLite derives it from the class name; each field becomes a column
 * named after the field.
 */
@DatabaseTable
public class ActivityHuoDongBean implements Serializable {
    /**
     * No column is marked as id, so ORMLite cannot update, delete or look up rows of this table by
     * id.
     */
    @DatabaseField
    private String activeID;
    @DatabaseField
    private String address;
    /**
     * Stored as doubles, so an unset coordinate reads as 0.0 rather than null.
     */
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private String pic;
    @DatabaseField
    private String title;
    @DatabaseField
    private String URL;

    public String getActiveID() {
        return activeID;
    }

    public void setActiveID(String activeID) {
        this.activeID = activeID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
