/*
 * Holds a single message string, which is null until setMessage is called.
 */
package com.garvavia.jiling.bean;

public class SignBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
