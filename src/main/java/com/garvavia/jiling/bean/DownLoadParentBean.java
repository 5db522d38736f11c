/*
 * Serializable holder for an actor, image URL, name and parent ID, all strings, with plain getters
 * and setters; being Serializable lets it travel whole in an Intent extra or Bundle.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class DownLoadParentBean implements Serializable {
    private String actor;
    private String imgUrl;
    private String name;
    private String parentId;

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
