/*
 * Pairs a string ID with a money amount stored as a double, which is 0.0 until set.
 */
package com.garvavia.jiling.bean;

public class RechangeMoneyBean {
    private String id;
    private double money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
