// Stand-in for andbase tractor LogUtils (com.andbase.tractor.utils): logs through android.util.Log.
package com.andbase.tractor.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "tractor";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
