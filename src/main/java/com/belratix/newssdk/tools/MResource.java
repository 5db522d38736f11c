/*
 * Looks up a resource id by resource type and name in the app's own package, and returns 0 when no
 * such resource exists.
 */
package com.belratix.newssdk.tools;

import android.content.Context;

/**
 * 按名字查找宿主应用里的资源id
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
