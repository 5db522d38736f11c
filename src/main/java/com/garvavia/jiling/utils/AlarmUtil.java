/*
 * Schedules exact wake-up broadcasts through AlarmManager: setAlarm targets AlarmReceiver after a
 * delay in seconds, setAppointment targets AppointmentReceiver at a clock time, and
 * cancelAppointment removes such an appointment. Appointments are keyed by their string id, which
 * sets both the intent action and the request code, so set and cancel must receive the same id to
 * match. The class also reports whether the app has tasks and whether the process named as the
 * package is in the foreground.
 */
package com.garvavia.jiling.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationBean;
import com.garvavia.jiling.receives.AlarmReceiver;
import com.garvavia.jiling.receives.AppointmentReceiver;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * 闹钟与节目预约：经 AlarmManager 定时发给 AlarmReceiver / AppointmentReceiver
 */
public class AlarmUtil {

    /** seconds 秒后响铃，带上 AlarmReceiver 读的参数 */
    public static void setAlarm(Context context, int seconds, String sound, int repeatType, String radioName, long id,
                                List<FrequencyBean> listfrequence, List<RadioStationBean> listradio) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("sound", sound);
        intent.putExtra("repeatType", repeatType);
        intent.putExtra("radioName", radioName);
        intent.putExtra("listfrequence", (Serializable) listfrequence);
        intent.putExtra("listradio", (Serializable) listradio);
        // The request code is the id cut to int, so alarms whose ids share the low 32 bits share
        // one PendingIntent; FLAG_UPDATE_CURRENT swaps in the new extras, and setExact with that
        // PendingIntent replaces the earlier alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 1000L makes the product long, so large second counts do not overflow int.
        getAlarmManager(context).setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pi);
    }

    /** 节目开始时（startTime 为 时:分[:秒]，已过则为明天此时）提醒 */
    public static void setAppointment(Context context, String startTime, int livePosition, int radioposition,
                                      String id, String name) {
        // Fewer than two parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String[] parts = startTime.trim().split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        c.set(Calendar.MILLISECOND, 0);
        // With <=, a time equal to now also moves a day ahead: 08:30 set at 09:00 fires at 08:30
        // the next day.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = appointmentIntent(context, id);
        intent.putExtra("livePosition", livePosition);
        intent.putExtra("radioposition", radioposition);
        intent.putExtra("name", name);
        PendingIntent pi = PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        getAlarmManager(context).setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
    }

    public static void cancelAppointment(Context context, String id) {
        // The same component, action and request code as in setAppointment make this match the
        // scheduled PendingIntent; extras are not part of the match. FLAG_NO_CREATE yields null
        // when none exists, so cancelling an unknown id does nothing.
        PendingIntent pi = PendingIntent.getBroadcast(context, id.hashCode(), appointmentIntent(context, id),
                PendingIntent.FLAG_NO_CREATE);
        if (pi != null) {
            getAlarmManager(context).cancel(pi);
            pi.cancel();
        }
    }

    /** 本应用还有任务（界面）在 */
    public static boolean isAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return !am.getAppTasks().isEmpty();
    }

    /** 本应用不在前台 */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            // Only the process named exactly as the package is checked; if none matches or the
            // list is null, the app counts as in the background.
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    private static Intent appointmentIntent(Context context, String id) {
        Intent intent = new Intent(context, AppointmentReceiver.class);
        intent.setAction("appointment_" + id);
        return intent;
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
