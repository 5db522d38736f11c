/*
 * Holds a gift's image, name, price and ID as strings plus an int selection value.
 */
package com.garvavia.jiling.bean;

public class GiftBean {
    private String gift_img;
    private String gift_name;
    private String gift_price;
    /**
     * An int rather than a boolean, so it can hold more than two values; unset it reads as 0.
     */
    private int isSelect;
    private String gift_id;

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }
}
