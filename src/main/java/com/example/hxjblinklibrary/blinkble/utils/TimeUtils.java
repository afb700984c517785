package com.example.hxjblinklibrary.blinkble.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Clock helpers for the lock's time fields.
 */
public class TimeUtils {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * The default zone's offset from UTC now, daylight saving included, in seconds.
     */
    public static int getTimeZoneWithDTSOffset() {
        // The offset is sampled at the current instant, so it changes when daylight saving starts
        // or ends. +5:30 gives 19800.
        return TimeZone.getDefault().getOffset(getNowMills()) / 1000;
    }

    public static String millis2String(long millis) {
        // A new formatter per call means concurrent callers never share a SimpleDateFormat. The
        // default zone and locale apply.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
