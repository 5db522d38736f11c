/*
 * Reads a device identity from ANDROID_ID, the app version name and the screen size in pixels, and
 * builds random strings from lowercase letters and digits.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * 设备标识、版本号、屏幕尺寸
 */
public class DeviceUtils {

    /** 由 ANDROID_ID 得出的设备 UUID，取不到时为 null */
    public static UUID getDeviceUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        // nameUUIDFromBytes makes a name-based MD5 UUID, so the same ANDROID_ID always maps to the
        // same UUID.
        return UUID.nameUUIDFromBytes(androidId.getBytes());
    }

    /** 设备号：应用取不到 IMEI，用 ANDROID_ID */
    public static String getDeviceIEMI(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null: a missing ANDROID_ID becomes the empty string.
        return androidId == null ? "" : androidId;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup returns the empty string rather than throwing.
            return "";
        }
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each char is drawn uniformly from the 36 characters by SecureRandom; a length of 0
            // or less gives an empty string.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static double getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Raw pixels from the current display metrics, widened to double.
        return dm.widthPixels;
    }

    public static double getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
