/*
 * Returns the device id from DeviceUtils and the Unix time in whole seconds, e.g. 12345 ms gives
 * 12.
 */
package com.garvavia.jiling.utils;

import android.app.Activity;

public class AppTools {

    public static String getIMEI(Activity activity) {
        return DeviceUtils.getDeviceIEMI(activity);
    }

    /** 当前时间戳（秒） */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
