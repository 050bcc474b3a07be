package com.lanneto.sonnatitrb.utils;

import android.util.Log;

/**
 * Writes debug messages to Android's log.
 */
public class WriteLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
