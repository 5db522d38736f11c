/*
 * Formats and parses dates and durations with a fresh SimpleDateFormat in the China locale on each
 * call. Parse failures become null, so callers can fall back to the raw text. Relative forms
 * compare against the current system time in the default time zone.
 */
package com.garvavia.jiling.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、时长的格式化
 */
public class TimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            // The text is trimmed first. parse reads only a leading match, so extra trailing
            // characters are ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** 今天的日期，如 2019-05-01 */
    public static String getDate2() {
        return format("yyyy-MM-dd", new Date());
    }

    /** 当前时间，如 2019-05-01 08:30:00 */
    public static String getDate3() {
        return format(FULL, new Date());
    }

    /** 登录接口的访问时间 */
    public static String getDatelogin() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** 星期几，如 星期五 */
    public static String getWeek() {
        return format("EEEE", new Date());
    }

    /** 距今多久：刚刚、N分钟前、N小时前、N天前，更早的显示日期 */
    public static String getDateDiff(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(FULL, time);
        if (date == null) {
            return time;
        }
        // Elapsed time in seconds. A future time gives a negative value and so falls into the
        // first branch.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 24 * 3600) {
            // Day counts stop below 30 days. For example, 90000 seconds gives 1 day; 2592000 or
            // more falls through to the plain date.
            return diff / (24 * 3600) + "天前";
        }
        return format("yyyy-MM-dd", date);
    }

    /** 预约的日期：今天、明天，其余显示月日 */
    public static String getDay(String day) {
        // An unparseable day is returned as given, and null becomes an empty string.
        Date date = day == null ? null : parse("yyyy-MM-dd", day);
        if (date == null) {
            return day == null ? "" : day;
        }
        Calendar c = Calendar.getInstance();
        String today = format("yyyy-MM-dd", c.getTime());
        // Calendar rolls over month and year ends, so 31 Dec becomes 1 Jan. The comparison is
        // between date strings, so the time of day does not matter.
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = format("yyyy-MM-dd", c.getTime());
        String d = format("yyyy-MM-dd", date);
        if (d.equals(today)) {
            return "今天";
        } else if (d.equals(tomorrow)) {
            return "明天";
        }
        return format("MM月dd日", date);
    }

    /** 毫秒时间戳转日期 */
    public static String getDateToString(long time) {
        return format("yyyy-MM-dd HH:mm", new Date(time));
    }

    /** 秒数转 分:秒 */
    public static String getTime(int second) {
        if (second < 0) {
            second = 0;
        }
        // Minutes are not capped at 60: 3725 seconds give 62:05, and negative input shows 00:00.
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }

    /** 一天中的秒数转 时:分:秒 */
    public static String getTimes(int second) {
        if (second < 0) {
            second = 0;
        }
        // Hours wrap at 24, so 90061 seconds give 01:01:01.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600 % 24, second / 60 % 60, second % 60);
    }

    /** 时长（秒），满一小时显示 时:分:秒 */
    public static String getTimeSecond(int second) {
        if (second >= 3600) {
            // Hours are not wrapped here, so 90061 gives 25:01:01. Inputs under an hour, including
            // negatives, go to getTime.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
        }
        return getTime(second);
    }

    /** 时:分:秒 转成当天的秒数 */
    public static long formatTurnSecond(String time) {
        String[] parts = time.trim().split(":");
        long seconds = 0;
        for (String part : parts) {
            // Each field multiplies the running total by 60. "01:02:03" gives 3723, while "05:30"
            // is read as minutes and seconds, giving 330. A non-numeric part throws
            // NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    /** 给定时间是否还没到 */
    public static boolean timeCompare(String time) {
        Date date = parse(FULL, time);
        // An unparseable time counts as already passed.
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /** 发布时间的简短形式：今年的显示 月-日 时:分，往年的显示年月日 */
    public static String toOtherForm(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(FULL, time);
        if (date == null) {
            // This is the fallback for date-only text, which then shows as 00:00 if it falls in
            // the current year.
            date = parse("yyyy-MM-dd", time);
        }
        if (date == null) {
            return time;
        }
        // Only the four-digit year strings of the two dates are compared.
        if (format("yyyy", date).equals(format("yyyy", new Date()))) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd", date);
    }
}
