/*
 * Checks a Chinese resident ID number in a fixed order: format, province code, birth date, then
 * check character. isCorrect returns the code of the first test that fails. The constructor trims
 * and upper-cases the number once, so a lowercase x is accepted and null is treated as empty text.
 * idEncrypt is a separate static masking helper.
 */
package com.caldanor.vista.ah.core.util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 居民身份证号码校验 (GB 11643-1999). An 18-character number is 6 digits of area, 8 of birth date
 * (yyyyMMdd), 3 of sequence and a check character (0-9 or X) computed from the first 17 digits;
 * the older 15-digit number is 6 of area, 6 of birth date (yyMMdd, years 19yy) and 3 of sequence.
 */
public class IdCardUtils {

    public static final int CORRECT = 0;
    /** Not 15 or 18 characters, or not digits (the last of 18 may be X). */
    public static final int ERROR_FORMAT = 1;
    /** The first two digits are no province code. */
    public static final int ERROR_AREA = 2;
    /** The birth date does not exist or lies in the future. */
    public static final int ERROR_BIRTHDAY = 3;
    /** The 18th character does not match the check computed from the first 17 digits. */
    public static final int ERROR_CHECK_CODE = 4;

    /**
     * WEIGHTS[i] multiplies the i-th of the first 17 digits. The weights add up to 100, so the
     * weighted sum is at most 900.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted sum modulo 11, so the index runs from 0 to 10.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    private final String idCard;

    public IdCardUtils(String idCard) {
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /**
     * 0 (CORRECT) for a valid number, else one of the ERROR_ codes.
     */
    public int isCorrect() {
        String id = idCard;
        if (id.length() == 18) {
            // Only the 18th character may be X. Any other letter, or a sign anywhere, gives
            // ERROR_FORMAT.
            if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
                return ERROR_FORMAT;
            }
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return ERROR_FORMAT;
            }
        } else {
            return ERROR_FORMAT;
        }
        // Only the first two digits are checked; the other four area digits are never looked up.
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return ERROR_AREA;
        }
        int year;
        int month;
        int day;
        if (id.length() == 18) {
            year = Integer.parseInt(id.substring(6, 10));
            month = Integer.parseInt(id.substring(10, 12));
            day = Integer.parseInt(id.substring(12, 14));
        } else {
            // A 15-digit number carries a two-digit year: 880512 is read as 1988-05-12.
            year = 1900 + Integer.parseInt(id.substring(6, 8));
            month = Integer.parseInt(id.substring(8, 10));
            day = Integer.parseInt(id.substring(10, 12));
        }
        if (!isValidBirthday(year, month, day)) {
            return ERROR_BIRTHDAY;
        }
        if (id.length() == 18 && getCheckCode(id.substring(0, 17)) != id.charAt(17)) {
            return ERROR_CHECK_CODE;
        }
        return CORRECT;
    }

    /**
     * The check character for the first 17 digits: the weighted sum modulo 11 picks it.
     */
    static char getCheckCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 145 gives 145 % 11 = 2, and so 'X'. The input must hold
        // exactly 17 digits; shorter text throws.
        return CHECK_CODES[sum % 11];
    }

    private static boolean isValidBirthday(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the date is compared at local midnight and a birthday
        // of today passes.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives the month's real length, so 1999-02-29 fails because February
        // 1999 has 28 days.
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return !calendar.after(Calendar.getInstance());
    }

    /**
     * 身份证号脱敏: keeps the first 4 and the last 4 characters and shows '*' for each one between,
     * so the result has the length of the number. Shorter text is returned unchanged.
     */
    public static String idEncrypt(String id) {
        return TextUtil.hideStr(id, 4, 4);
    }
}
