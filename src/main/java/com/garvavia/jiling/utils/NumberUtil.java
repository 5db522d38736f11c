/*
 * Formats numbers for display: counts shortened to 万, seconds as mm:ss and money amounts scaled to
 * 万 or 亿 with two decimals, plus a mobile-number pattern check. amountConversion picks the scale,
 * rounds through formatNumber and pads through zeroFill.
 */
package com.garvavia.jiling.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.PatternSyntaxException;

/**
 * 数字工具
 * 
 */
public class NumberUtil {

    private static final Double MILLION = 10000.00;
    private static final Double MILLIONS = 1000000.00;
    private static final Double BILLION = 100000000.00;

    private static final String MILLION_UNIT = "万";
    private static final String BILLION_UNIT = "亿";

    /**
     * 将一个字符串，根据整数进行转换,例如 234,367
     *
     * @param prayNums
     * @return
     */
    public static String changeUnit(String prayNums) {
        // Throws NumberFormatException for null or non-integer text. Example: "234367" gives
        // 23.4367, which ###.0 formats as "23.4万"; 10000 gives "1.0万" because the pattern always
        // keeps one decimal.
        int num = new Integer(prayNums).intValue();
        if (num < 10000) {
            return num + "";
        } else {
            DecimalFormat df = new DecimalFormat("###.0");
            return df.format(Double.parseDouble(num + "") * 0.0001) + "万";
        }

    }

    /**
     * 正则表达式验证手机号格式
     *
     * @param mobiles
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean isMobileNO(String mobiles) throws PatternSyntaxException {
        // Accepts exactly 11 digits, one of the listed three-digit prefixes followed by eight
        // more, e.g. "13812345678"; a null argument throws NullPointerException.
        String pattern = "^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        return mobiles.matches(pattern);
    }

    /**
     * 正则表达式验证手机号格式
     *
     * @param mobiles
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean isChinaPhoneLegal(String mobiles) throws PatternSyntaxException {
        String pattern = "^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        return mobiles.matches(pattern);
    }

    /**
     * 重新编译秒，得到一个分钟
     *
     * @param second
     * @return
     */
    public static String toTime(int second) {
        // Minutes are not carried into hours: 125 gives "02:05" and 3725 gives "62:05".
        int minute = second / 60;
        second = second % 60;
        String stringm = minute < 10 ? "0" + minute : minute + "";
        String strings = second < 10 ? "0" + second : second + "";
        return stringm + ":" + strings;
    }


    /****
     * 金额的转换
     * 
     * @param amount
     * @return
     */
    public static String amountConversion(double amount) {
        String numbers = String.valueOf(amount);
        String money = "";
        // Only amounts strictly between 1,000,000 and 100,000,000 are shown in 万; exactly
        // 1,000,000 falls to the plain branch and prints as "1000000.00".
        if (amount > MILLIONS && amount < BILLION) {
            double amountNum = amount / MILLION;
            // Whether to truncate or round is chosen from the whole-unit remainder below 10000.
            // Example: 1,234,567 gives 123.4567 with remainder 4567, so it is cut to "123.45万";
            // 1,235,678 has remainder 5678 and rounds to "123.57万".
            if (amount % MILLION < (MILLION / 2)) {
                amountNum = formatNumber(amountNum, 2, false);
            } else {
                amountNum = formatNumber(amountNum, 2, true);
            }
            // Rounding can reach 10000万: 99,999,999 gives 9999.9999 with remainder 9999, which
            // rounds to 10000.0 and is shown as "1.00亿".
            if (amountNum == MILLION) {
                money = zeroFill(amountNum / MILLION) + BILLION_UNIT;
            } else {
                money = zeroFill(amountNum) + MILLION_UNIT;
            }
        } else if (amount >= BILLION) {
            Double amountNum = amount / BILLION;
            if (amount % BILLION < (BILLION / 2)) {
                amountNum = formatNumber(amountNum, 2, false);
            } else {
                amountNum = formatNumber(amountNum, 2, true);
            }
            money = zeroFill(amountNum) + BILLION_UNIT;
        } else {
            money = zeroFill(amount);
        }
        return money;
    }

    /**
     * 四舍五入
     * 
     * @param amount
     * @param num
     * @return
     */
    public static Double formatNumber(double amount, int num, boolean flag) {
        // BigDecimal.valueOf goes through Double.toString, so 123.4567 is scaled as written: DOWN
        // gives 123.45 and HALF_UP gives 123.46.
        BigDecimal bigDecimal = BigDecimal.valueOf(amount);
        if (flag) {
            return bigDecimal.setScale(num, RoundingMode.HALF_UP).doubleValue();
        }
        return bigDecimal.setScale(num, RoundingMode.DOWN).doubleValue();
    }

    /***
     * 补位置0
     * 
     * @param num
     * @return
     */
    public static String zeroFill(double num) {
        String numbers = String.valueOf(num);
        // Pads to at least two decimals: 5.0 prints as "5.0" and becomes "5.00", and 1.5 becomes
        // "1.50"; longer fractions are left as they are.
        if (numbers.indexOf(".") < 0) {
            numbers = numbers + ".00";
        } else if (numbers.substring(numbers.indexOf(".") + 1).length() < 2) {
            numbers = numbers + "0";
        }
        return numbers;
    }
}
