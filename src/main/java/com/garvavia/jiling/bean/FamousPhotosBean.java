/*
 * Pairs a full photo path with a thumbnail path; both are written through setters only.
 */
package com.garvavia.jiling.bean;

public class FamousPhotosBean {
    private String photoPath;
    private String thumbPath;

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
