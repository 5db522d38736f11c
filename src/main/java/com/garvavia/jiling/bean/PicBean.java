/*
 * Wraps a single URL string; it is Serializable so lists of it can be serialized inside
 * AdversBean.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class PicBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
