/*
 * Lazily creates one process-wide holder of the application Context; later calls ignore their
 * argument and return the first instance.
 */
package com.garvavia.jiling.download;

import android.content.Context;

/**
 * 下载页的资源入口，下载页打开时以应用的 Context 建立
 */
public class Res {

    private static Res instance;
    private final Context mContext;

    private Res(Context context) {
        // The static instance keeps the application context rather than the caller's, so it never
        // holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls racing each other cannot create two instances.
     */
    public static synchronized Res getInstance(Context context) {
        if (instance == null) {
            instance = new Res(context);
        }
        return instance;
    }
}
