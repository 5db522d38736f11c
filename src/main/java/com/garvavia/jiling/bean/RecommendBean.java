/*
 * Plain holder of twelve string fields describing one recommended item: a title, a label, a node
 * name, two pictures, a synopsis, a URL, a type, a count, a VIP type and a column colour. Each
 * field is null until its setter runs, and each getter returns exactly what was last set.
 */
package com.garvavia.jiling.bean;

public class RecommendBean {
    private String columnColor;
    private String ID;
    private String label;
    private String node_name;
    private String pic;
    private String pic2;
    private String programSynopsis;
    private String title;
    private String type;
    /**
     * Kept verbatim; nothing here checks that it is a well-formed URL.
     */
    private String URL;
    /**
     * The count is stored as text, so a null or non-numeric value only shows up when a caller
     * parses it.
     */
    private String videoCount;
    /**
     * Kept as text; any comparison against expected type values happens in callers.
     */
    private String vipType;

    public String getColumnColor() {
        return columnColor;
    }

    public void setColumnColor(String columnColor) {
        this.columnColor = columnColor;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getProgramSynopsis() {
        return programSynopsis;
    }

    public void setProgramSynopsis(String programSynopsis) {
        this.programSynopsis = programSynopsis;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }
}
