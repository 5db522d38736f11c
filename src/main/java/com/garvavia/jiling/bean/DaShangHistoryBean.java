/*
 * Holds three text values, a comment time, a goods name and an amount of money, with getters and
 * setters.
 */
package com.garvavia.jiling.bean;

public class DaShangHistoryBean {
    private String comment_time;
    private String goods_name;
    /**
     * The amount is a String, so any arithmetic needs parsing by the caller first.
     */
    private String money;

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
