/*
 * Reads and writes strings in one private preferences file. apply saves asynchronously, though
 * reads in the same process see the new value at once.
 */
package com.garvavia.jiling.utils;

import android.content.Context;

/**
 * 存取播放记录等字符串
 */
public class SharePreferenceUtils {

    private static final String NAME = "jiling_share";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
