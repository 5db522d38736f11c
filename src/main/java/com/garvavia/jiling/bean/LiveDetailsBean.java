/*
 * Serializable holder for a live ID and a push URL string, so both values can be handed to another
 * component together.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class LiveDetailsBean implements Serializable {
    private String liveId;
    private String livePushUrl;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLivePushUrl() {
        return livePushUrl;
    }

    public void setLivePushUrl(String livePushUrl) {
        this.livePushUrl = livePushUrl;
    }
}
