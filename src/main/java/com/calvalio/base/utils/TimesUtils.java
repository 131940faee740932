/*
 * Turns a timestamp string into a short Chinese "time ago" label.
 */
package com.calvalio.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class TimesUtils {

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" time into how long ago it was: 刚刚, N分钟前, N小时前, N天前, or its
     * date after 30 days. Text that does not parse is returned as it is.
     */
    public static String formatDateStr2Desc(String dateStr) {
        Date date;
        try {
            // Parsed in the device's default time zone. A null dateStr throws
            // NullPointerException, which the catch turns into returning null.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return dateStr;
        }
        // Integer division rounds down. A time in the future gives a negative count, which falls
        // into "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // 90 minutes gives "1小时前", and 2,820 minutes (47 hours) would give "1天前" below.
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 43,200 minutes (30 days) on, only the date is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
