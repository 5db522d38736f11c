/*
 * Holder of a picture, a publish time and a title as strings. pubtime is stored unparsed, so
 * sorting or formatting by time is left to whoever reads it.
 */
package com.garvavia.jiling.bean;

public class SearchActiveBean {
    private String pic;
    private String pubtime;
    private String title;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
