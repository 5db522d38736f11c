// Stand-in for JPush JPushInterface (cn.jpush.android.api): there is no push service here, so nothing is ever pushed.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
    }
}
