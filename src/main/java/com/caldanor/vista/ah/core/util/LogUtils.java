/*
 * Adds to the shared LogUtil an error-log overload that passes the fixed tag vista to the
 * inherited e(tag, msg).
 */
package com.caldanor.vista.ah.core.util;

import com.cytalin.libcommon.utility.LogUtil;

/**
 * 日志工具类 of the app: libcommon's LogUtil (e(tag, msg) and the other levels), plus e(msg) under
 * the app's tag.
 */
public class LogUtils extends LogUtil {

    private static final String TAG = "vista";

    public static void e(String msg) {
        e(TAG, msg);
    }
}
