/*
 * Splits a Date into calendar fields and reads the current year or month, each time through a
 * fresh Calendar in the device's default time zone.
 */
package com.caldanor.vista.ah.core.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类. Months are counted from 1 (January is 1), as shown to the user.
 */
public class DateUtils {

    /**
     * {year, month, day} of the date, e.g. 2020-03-05 gives {2020, 3, 5}.
     */
    public static int[] getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so the +1 turns March from 2 into 3.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static int getThisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getThisMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
