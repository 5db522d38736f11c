/*
 * Keeps only the application context of the given context; it has no other members.
 */
package com.garvavia.jiling.utils;

import android.content.Context;

/**
 * 好友头像的图片加载（宫格里只创建，不另取图）
 */
public class ImageLoader_2 {

    private Context mContext;

    public ImageLoader_2(Context context) {
        mContext = context.getApplicationContext();
    }
}
