/*
 * Logs when an activity resumes and pauses, including the milliseconds in between, and passes
 * through the uuid from AdAgent.
 */
package com.belratix.android;

import android.app.Activity;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.tools.TLog;

/**
 * 页面统计入口：记录页面的停留时长，设备标识与广告SDK共用
 */
public class MAgent {

    /**
     * This is one static value shared by all activities, so onPause measures from the most recent
     * onResume of any activity.
     */
    private static long resumeTime;

    public static String getUuid() {
        return AdAgent.getUuid();
    }

    public static void onResume(Activity activity) {
        resumeTime = System.currentTimeMillis();
        TLog.log("MAgent onResume=" + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        TLog.log("MAgent onPause=" + activity.getClass().getSimpleName() + " 停留=" + (System.currentTimeMillis() - resumeTime) + "ms");
    }
}
