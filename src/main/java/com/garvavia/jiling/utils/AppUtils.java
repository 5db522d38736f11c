/*
 * Reports the package name and ends the current process at once, without running activity
 * lifecycle callbacks.
 */
package com.garvavia.jiling.utils;

import android.app.Activity;

public class AppUtils {

    public static String getAppPakageName(Activity activity) {
        return activity.getPackageName();
    }

    /** 结束本进程 */
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
