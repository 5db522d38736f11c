/*
 * Serializable news item made of an abstract, a picture reference and a title, each a String with
 * a getter and setter, so it can be passed whole between screens.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class MusicPubNewsBean implements Serializable {
    private String newsAbstract;
    private String newsPic;
    private String newsTitle;

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
