/*
 * Wraps a single photo string with a getter and setter.
 */
package com.garvavia.jiling.bean;

public class EditHeadPhotoBean {
    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
