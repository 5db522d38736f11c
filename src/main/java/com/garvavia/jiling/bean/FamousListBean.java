/*
 * Carries a profile made of text fields and a list of FamousPhotosBean entries. Its fields are
 * written only through setters, and unlike several sibling beans it does not implement
 * Serializable, so it cannot be put in an Intent as a serializable extra.
 */
package com.garvavia.jiling.bean;

import java.util.List;

public class FamousListBean {
    private String addr;
    private String birthday;
    private String blood;
    private String channelName;
    private String des;
    private String fav;
    /**
     * The count is text, not a number, so it must be parsed before any comparison or arithmetic.
     */
    private String favCount;
    private String name;
    /**
     * Each element carries a full-size path and a thumbnail path.
     */
    private List<FamousPhotosBean> photos;
    private String pic;
    private String programName;
    private String realname;
    private String recommendImage;
    private String star;
    private String userId;
    private String weiboName;
    private String weiboUrl;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public void setFavCount(String favCount) {
        this.favCount = favCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(List<FamousPhotosBean> photos) {
        this.photos = photos;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }

    public void setWeiboUrl(String weiboUrl) {
        this.weiboUrl = weiboUrl;
    }
}
