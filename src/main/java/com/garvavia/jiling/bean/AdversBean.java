/*
 * Holds a name, a URL, two int values and a list of PicBean pictures; it is Serializable, so the
 * picture list must serialize too, which PicBean supports.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;
import java.util.List;

public class AdversBean implements Serializable {
    /**
     * Primitive ints, so values that were never set read as 0.
     */
    private int adCanClose;
    private int adDun;
    private String adUrl;
    private String name;
    private List<PicBean> pic;

    public int getAdCanClose() {
        return adCanClose;
    }

    public void setAdCanClose(int adCanClose) {
        this.adCanClose = adCanClose;
    }

    public int getAdDun() {
        return adDun;
    }

    public void setAdDun(int adDun) {
        this.adDun = adDun;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }
}
