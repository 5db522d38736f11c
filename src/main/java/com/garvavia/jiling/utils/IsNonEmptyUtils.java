/*
 * Static yes/no checks that return false rather than throw on null input. The two login checks
 * read values saved in the "loginname" and "thirdlogin" SharedPreferences files. Each counts a
 * login as present only when isString accepts both of its saved values. Network state comes from
 * the application class, not from the Context.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvavia.jiling.JLMEApplication;

import java.util.List;

/**
 * 判断集合是否为空 or 判断字符串是否为 "" or 判断网络是否可用 or 判断首次登录or判断三方首次登录 or判断echarts_doube
 */
public class IsNonEmptyUtils {
    //判断集合是否为空,不为空 true,false 为空
    public static boolean isList(List<?> list) {
        if (list != null) {
            // Null and empty lists both give false, and a list with one element gives true.
            return list.size() > 0;
        } else {
            return false;
        }
    }

    //判断字符串是否为空格或者或""  true 不为空,false,或""
    public static boolean isString(String str) {
        if (str != null) {
            if (str.trim() != null) {
                // Whitespace-only input such as "  " trims to length 0 and gives false.
                return str.trim().length() > 0;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    //判断网络是否可用,true为有网络
    public static boolean isNet(Context context) {
        if (context != null) {
            // The Context is only checked for null. Availability comes from getNetType, where -1
            // counts as no network.
            if (JLMEApplication.getNetType() == -1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    //判断首次登录的方法false 为没有,true 为存在
    public static boolean intit(Context context) {

        // Unlike isNet, this needs a non-null Context, because getSharedPreferences is called on
        // it directly.
        SharedPreferences sp = context.getSharedPreferences("loginname", Context.MODE_PRIVATE);
        String phonenum = sp.getString("phonenum", null);
        String pwd = sp.getString("pwd", null);
        // Both values are required, so a saved phone number with no saved password gives false.
        return isString(pwd) && isString(phonenum);
    }

    //判断三方登录是否存在的方法 false 不存在（可以弹窗绑定手机号),true 存在不绑定
    public static boolean intitThird(Context context) {
        SharedPreferences sp = context.getSharedPreferences("thirdlogin", Context.MODE_PRIVATE);
        // The key is spelled "opendid", and it must match the key used when the value was saved.
        String openId = sp.getString("opendid", null);
        String name = sp.getString("name", null);
        return isString(openId) && isString(name);
    }

    //百分比不为0
    public static boolean isDouble(double d) {
        // The comparison is exact, so a tiny value such as 1e-9 counts as non-zero.
        return d != 0;
    }
}
