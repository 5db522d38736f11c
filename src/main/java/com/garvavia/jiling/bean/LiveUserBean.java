/*
 * Holds an ID, mobile number and nickname for one user plus a boolean flag.
 */
package com.garvavia.jiling.bean;

public class LiveUserBean {
    private String id;
    private String mobile;
    private String nickname;
    /**
     * liveUserAdapter reads this flag to set the row's check box; it starts as false.
     */
    private boolean bo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }
}
