package org.bitspark.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    /** Clock time (HH:mm) of a moment in ms. */
    public static String formatTime(long ms) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    /** Ms passed since start, by the server-corrected clock. */
    public static long elapsedSince(long start) {
        return System.currentTimeMillis() + AppUtils.timeOffset - start;
    }
}
