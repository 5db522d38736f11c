/*
 * Holds a named entry with attr, a list of addresses, a list of image URLs and news_arg4. The list
 * setters store the caller's list object itself, so changes the caller makes later show through
 * here.
 */
package com.garvavia.jiling.upload;

import java.util.ArrayList;

public class ListTitleBean {
    private String name;
    private String attr;
    /**
     * Null until setAddress is called; getAddress returns the same list object that was stored.
     */
    private ArrayList<String> address;
    private ArrayList<String> imageurl;
    private String news_arg4;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public ArrayList<String> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<String> address) {
        this.address = address;
    }

    public void setImageurl(ArrayList<String> imageurl) {
        this.imageurl = imageurl;
    }

    public void setNews_arg4(String news_arg4) {
        this.news_arg4 = news_arg4;
    }
}
