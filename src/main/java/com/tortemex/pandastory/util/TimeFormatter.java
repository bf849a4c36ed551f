package com.tortemex.pandastory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the player and lists: milliseconds as "mm:ss" (hours in front past one hour), and
 * a moment as a date.
 */
public class TimeFormatter {

    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
