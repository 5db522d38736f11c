/*
 * Holder for a creation time and a money amount, both kept as strings exactly as set, with no
 * parsing or formatting.
 */
package com.garvavia.jiling.bean;

public class RechangeHistoryBean {
    private String create_time;
    private String money;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
