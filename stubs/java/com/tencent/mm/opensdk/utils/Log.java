// Stand-in for the WeChat open SDK Log (com.tencent.mm.opensdk.utils): logs through android.util.Log.
package com.tencent.mm.opensdk.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
