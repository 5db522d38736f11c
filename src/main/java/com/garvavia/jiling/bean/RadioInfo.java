/*
 * Mutable holder for a single image URL string.
 */
package com.garvavia.jiling.bean;

public class RadioInfo {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
