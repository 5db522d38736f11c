/*
 * Keeps the application context rather than the given one, and fetches bitmaps by delegating to
 * HttpUtils_2.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 网络图片的加载
 */
public class ImageLoaderComm {

    private Context mContext;

    public ImageLoaderComm(Context context) {
        mContext = context.getApplicationContext();
    }

    /** 须在子线程调用，失败为 null */
    public Bitmap getBitmap(String url) {
        return HttpUtils_2.getNetWorkBitmap(url);
    }
}
