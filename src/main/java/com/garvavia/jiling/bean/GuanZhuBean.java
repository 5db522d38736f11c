/*
 * Wraps a single status string with a getter and setter.
 */
package com.garvavia.jiling.bean;

public class GuanZhuBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
