/*
 * Serializable holder of one url string, stored and returned unchanged.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class VodListBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
