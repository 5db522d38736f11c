/*
 * Serializable category record with an ID, name, description, two images, a colour, node data, a
 * parent ID and a site ID, all strings. Only the ID, name, second image and colour have getters;
 * the rest are written through setters alone.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class MusicClassifyBean implements Serializable {
    private String classify_id;
    private String classify_name;
    private String classify_desc;
    private String classify_img;
    private String classify_img2;
    /**
     * Colour is text, so turning it into a colour int, for example with Color.parseColor, is left
     * to the caller and throws on a malformed value.
     */
    private String colour;
    private String node_id;
    private String node_name;
    private String pid;
    private String site_id;

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setClassify_desc(String classify_desc) {
        this.classify_desc = classify_desc;
    }

    public void setClassify_img(String classify_img) {
        this.classify_img = classify_img;
    }

    public String getClassify_img2() {
        return classify_img2;
    }

    public void setClassify_img2(String classify_img2) {
        this.classify_img2 = classify_img2;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }
}
