/*
 * Logs at four levels, all routed through print. print writes the message to logcat in chunks of
 * at most MAX_LENGTH characters, keeping the same tag and priority.
 */
package com.cytalin.libcommon.utility;

import android.util.Log;

/**
 * 日志工具类 over logcat (the app's LogUtils builds on it). Messages longer than logcat's line
 * limit are split so that nothing is cut off.
 */
public class LogUtil {

    private static final int MAX_LENGTH = 3000;

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        // The stack trace is appended to the message, so it is chunked along with it.
        print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    private static void print(int priority, String tag, String msg) {
        // A null message becomes "null" and still logs.
        String text = String.valueOf(msg);
        // The start == 0 clause makes an empty message print one empty line. Example: 7000
        // characters print as 0-3000, 3000-6000 and 6000-7000.
        for (int start = 0; start < text.length() || start == 0; start += MAX_LENGTH) {
            Log.println(priority, tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
