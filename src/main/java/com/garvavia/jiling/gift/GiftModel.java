/*
 * Carries one gift event: which gift, how many, and who sent it. Setters return this, so a gift
 * can be built in a single chained expression. GiftControl combines banners on gift id plus sender
 * id and shows the sender name, the gift name and the count.
 */
package com.garvavia.jiling.gift;

public class GiftModel {
    /**
     * Together with sendUserId this is what identifies a combo; if either is null the gift never
     * combines.
     */
    private String giftId;
    private String giftName;
    /**
     * Defaults to 0; in a combo it is added to the count the banner already shows.
     */
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private long sendGiftTime;
    private boolean currentStart;

    public String getGiftId() {
        return giftId;
    }

    /**
     * Example: new GiftModel().setGiftId(id).setGiftCount(1).setSendUserId(uid) builds the whole
     * gift in one expression.
     */
    public GiftModel setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public GiftModel setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public GiftModel setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public GiftModel setGiftPic(String giftPic) {
        this.giftPic = giftPic;
        return this;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public GiftModel setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
        return this;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public GiftModel setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
        return this;
    }

    public GiftModel setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
        return this;
    }

    public GiftModel setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
        return this;
    }

    public GiftModel setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
        return this;
    }
}
