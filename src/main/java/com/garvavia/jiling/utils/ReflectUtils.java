/*
 * Detects MIUI and checks or requests the overlay permission. Hidden system APIs are read through
 * reflection, with public APIs as the fallback when reflection fails. The settings helper opens
 * MIUI's permission editor when the device resolves it, otherwise the standard app details screen.
 */
package com.garvavia.jiling.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 小米系统的悬浮窗权限（预约提醒的弹窗需要）
 */
public class ReflectUtils {

    /** 系统属性 ro.miui.ui.version.name 不为空即 MIUI */
    public static boolean isMIUI() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // A missing or blank property, or any reflection failure, yields false.
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }

    /** AppOps 的 OP_SYSTEM_ALERT_WINDOW(24) 是否允许 */
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // checkOp with an int op is not public, so it is called by reflection. Any mode other
            // than MODE_ALLOWED counts as not allowed.
            int mode = (Integer) checkOp.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection failure falls back to the public overlay check. This includes a
            // missing method, and also a null manager, because invoke then throws.
            return Settings.canDrawOverlays(context);
        }
    }

    /** 打开小米的应用权限页，没有则打开应用详情 */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no activity handles the MIUI action. In that case the
        // intent is replaced with the app details page for this package, which needs NEW_TASK
        // added again.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
