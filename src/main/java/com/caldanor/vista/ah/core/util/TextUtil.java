/*
 * String helpers for blank checks, null-to-empty conversion and masking, plus a click throttle
 * whose one static time stamp is shared by every caller in the process.
 */
package com.caldanor.vista.ah.core.util;

/**
 * 字符串工具类
 * A string counts as empty when it is null or holds only blanks. The text "null" (what
 * String.valueOf gives for a null value) is not empty.
 */
public class TextUtil {

    /**
     * Minimum gap between two clicks that isFastDoubleClick lets through.
     */
    private static final long FAST_CLICK_INTERVAL = 800;

    private static long lastClickTime;

    public static boolean isEmpty(String str) {
        // trim removes every character up to the space character, so a string of only spaces, tabs
        // or newlines counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null becomes "", anything else is returned trimmed, so the result can be used without a
     * null check.
     */
    public static String isEmptyConvert(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    /**
     * Like isEmptyConvert, but keeps leading and trailing blanks (used for text the user wrote).
     */
    public static String isEmptyConvertNoTrim(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * 隐藏中间字符: keeps the first {@code front} and the last {@code end} characters and shows
     * '*' for each one between, e.g. hideStr("13812345678", 3, 4) gives "138****5678". A string
     * too short to hide anything is returned as it is.
     */
    public static String hideStr(String str, int front, int end) {
        if (isEmpty(str)) {
            return isEmptyConvert(str);
        }
        // front + end must leave at least one character to mask: "abc" with front 1 and end 2
        // gives 3 >= 3, so it comes back unchanged.
        if (front < 0 || end < 0 || front + end >= str.length()) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, front));
        // The loop runs length - front - end times; "13812345678" with 3 and 4 gives 11 - 3 - 4 =
        // 4 stars.
        for (int i = front; i < str.length() - end; i++) {
            sb.append('*');
        }
        sb.append(str.substring(str.length() - end));
        return sb.toString();
    }

    /**
     * 防止重复点击: true when the previous call was less than 800 ms ago. Every call counts as a
     * click, so a caller must ask once per tap.
     */
    public static synchronized boolean isFastDoubleClick() {
        // synchronized makes reading and updating lastClickTime one step when several threads ask.
        long now = System.currentTimeMillis();
        long gap = now - lastClickTime;
        // The gap >= 0 test keeps a clock set backwards from blocking clicks: a negative gap falls
        // through and takes the new time.
        if (gap >= 0 && gap < FAST_CLICK_INTERVAL) {
            return true;
        }
        // Only clicks that pass store their time, so the 800 ms is counted from the last accepted
        // click and not from the last rejected one.
        lastClickTime = now;
        return false;
    }
}
