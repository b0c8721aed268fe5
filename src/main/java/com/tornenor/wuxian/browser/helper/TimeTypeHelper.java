/*
 * Static time helpers: a six-way split of the current local hour, and a whole-hour difference
 * between two millisecond times.
 */
package com.tornenor.wuxian.browser.helper;

import java.util.Calendar;

/**
 * Names the part of the day and measures time spans.
 */
public class TimeTypeHelper {

    /**
     * 3,600,000 ms; the long literals keep the product in long arithmetic.
     */
    private static final long HOUR_MILLIS = 60L * 60L * 1000L;

    private TimeTypeHelper() {
    }

    /**
     * The part of the day now: 凌晨, 早上, 上午, 中午, 下午 or 晚上.
     */
    public static String getTimeType() {
        // Uses the device's default time zone. Example: hour 12 is not below 11 but is below 13,
        // so it returns 中午; hour 23 falls through to 晚上.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 5) {
            return "凌晨";
        } else if (hour < 8) {
            return "早上";
        } else if (hour < 11) {
            return "上午";
        } else if (hour < 13) {
            return "中午";
        } else if (hour < 18) {
            return "下午";
        }
        return "晚上";
    }

    /**
     * Whole hours from then to now, both in milliseconds.
     */
    public static long getTimeDiff(long now, long then) {
        // Integer division truncates toward zero: 90 minutes gives 1, and a then 90 minutes after
        // now gives -1.
        return (now - then) / HOUR_MILLIS;
    }
}
