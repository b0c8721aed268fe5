/*
 * Thin static wrappers over android.util.Log, each mapping one level (debug, info, verbose, warn,
 * error) to Log.d, i, v, w or e, with the given tag or the fixed one. warn has no tag overload,
 * and error has no default-tag overload.
 */
package com.tornenor.base.util;

import android.util.Log;

/**
 * Logging to logcat. Without a tag the messages go under "Logger". log is the debug level.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
