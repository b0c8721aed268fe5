/*
 * formatDate parses the text as epoch milliseconds and formats it in the device's default locale
 * and time zone; text that is not a number throws NumberFormatException.
 */
package com.tornenor.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {

    /**
     * Formats a time in milliseconds, given as text, as "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
