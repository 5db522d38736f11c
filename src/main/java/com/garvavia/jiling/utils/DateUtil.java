/*
 * Formats a millisecond timestamp as 24-hour HH:mm:ss in the device's default time zone.
 */
package com.garvavia.jiling.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** 毫秒时间戳转 时:分:秒（回看进度的时刻） */
    public static String getDateNews(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
