/*
 * Requests at runtime only those permissions not yet granted to the activity.
 */
package com.garvavia.jiling.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态申请相机等权限
 */
public class DynamicRequestPermissionUtils {

    /** 申请尚未授予的权限，结果回到 activity 的 onRequestPermissionsResult */
    public static void requestPermissionCAMERA(Activity activity, String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When all are granted, or the array is empty, no request is made, so
        // onRequestPermissionsResult is not called and the caller must handle that case itself.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }
}
