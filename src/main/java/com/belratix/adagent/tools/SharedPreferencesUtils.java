/*
 * Saves and reads one typed value per key in the private SharedPreferences file named by
 * FILE_NAME, choosing the typed put or get from the runtime class name of the value or default.
 * Only String, Integer, Boolean, Float and Long are handled.
 */
package com.belratix.adagent.tools;

import android.content.Context;
import android.content.SharedPreferences;

/*  
*   SharedPreferencesUtils工具类  
*/
public class SharedPreferencesUtils {

    private final static String FILE_NAME = "share_date";

    /**
     * A value of any other type is not stored, though commit still runs synchronously; a null
     * object throws from getClass().
     */
    public static void setParam(Context context, String key, Object object) {
        String object_type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(object_type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(object_type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(object_type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(object_type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(object_type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }


    /**
     * The default's type picks the getter, so it must match how the key was saved:
     * SharedPreferences throws ClassCastException when the stored type differs. Unsupported types
     * return null.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {

        String object_type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);

        if ("String".equals(object_type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(object_type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(object_type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(object_type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(object_type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }


}
