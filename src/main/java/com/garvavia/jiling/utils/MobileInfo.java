/*
 * Thin static wrappers that return the device identifier and app version name from DeviceUtils for
 * an activity.
 */
package com.garvavia.jiling.utils;

import android.app.Activity;

public class MobileInfo {

    public static String getIMEI(Activity activity) {
        return DeviceUtils.getDeviceIEMI(activity);
    }

    public static String getVersionName(Activity activity) {
        return DeviceUtils.getVersion(activity);
    }
}
