package com.garvavia.jiling.xiangce;

import android.graphics.Bitmap;

public class ItemImage {
    private Bitmap bitmap;
    private String filepath;
    private boolean result;

    public String getFilepath() {
        return filepath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
