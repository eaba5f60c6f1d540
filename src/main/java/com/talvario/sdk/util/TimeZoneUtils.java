package com.talvario.sdk.util;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time formats the SDK logs and reports: ISO 8601 dates in UTC, and the device's time zone with
 * its daylight-saving state at a given time.
 */
public final class TimeZoneUtils {
    /** ISO 8601 with milliseconds, in UTC (for example 2024-05-01T08:30:00.000Z). */
    public static final SimpleDateFormat ISO_8610_DATEFORMAT = utcFormat();

    private TimeZoneUtils() {}

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US) {
            @Override
            public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
                return super.format(date, toAppendTo, pos);
            }

            @Override
            public synchronized Date parse(String source, ParsePosition pos) {
                return super.parse(source, pos);
            }
        };
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The device's time zone id, its offset at timeMs and whether daylight saving is in force then. */
    public static String getTZStringWithDST(long timeMs) {
        TimeZone tz = TimeZone.getDefault();
        boolean dst = tz.inDaylightTime(new java.util.Date(timeMs));
        int offsetMinutes = tz.getOffset(timeMs) / 60000;
        return tz.getID() + " " + offsetMinutes + (dst ? " DST" : "");
    }
}
