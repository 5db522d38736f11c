/*
 * Holder for a message, a status and a user ID, all strings. Status is kept as text, so checks
 * against expected values happen in callers.
 */
package com.garvavia.jiling.bean;

public class RegisterBean {
    private String message;
    private String status;
    private String userID;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
