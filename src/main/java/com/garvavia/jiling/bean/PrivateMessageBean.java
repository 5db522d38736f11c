/*
 * Mutable holder for one goods name string, read and written through plain accessors.
 */
package com.garvavia.jiling.bean;

public class PrivateMessageBean {
    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
