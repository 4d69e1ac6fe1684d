package com.selrilix.wifi.common.utils;

import android.util.Log;

/**
 * Log wrapper so that every message of the app goes through one place.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
