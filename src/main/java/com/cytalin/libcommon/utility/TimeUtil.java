/*
 * Formats epoch milliseconds as date strings and parses the UTC ISO 8601 form back. One shared
 * formatter serves both ISO 8601 methods, which are synchronized because SimpleDateFormat is not
 * thread-safe; the general formatter builds a fresh instance on each call and needs no lock.
 */
package com.cytalin.libcommon.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

  private static final DateFormat ISO8601_IN_MILLI_SECONDS;

  static {
    // Example: 0 ms formats as "1970-01-01T00:00:00.000Z". The 'Z' is a quoted literal, so parsing
    // requires it, and the time is read as UTC only because of the formatter's zone.
    ISO8601_IN_MILLI_SECONDS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    ISO8601_IN_MILLI_SECONDS.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public static String getFormatStringFromMilliSeconds(long milliSeconds, String dateFormat, TimeZone timeZone) {
    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
    formatter.setTimeZone(timeZone);
    return formatter.format(new Date(milliSeconds));
  }

  public static synchronized String getISO8601StringFromMilliSeconds(long milliSeconds) {
    return ISO8601_IN_MILLI_SECONDS.format(new Date(milliSeconds));
  }

  public static synchronized long getTimeForISO8601StringInMilliSeconds(String ISO8601String)
      throws ParseException {
    return ISO8601_IN_MILLI_SECONDS.parse(ISO8601String).getTime();
  }
}
