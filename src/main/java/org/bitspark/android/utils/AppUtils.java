package org.bitspark.android.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import crypt.StringCrypt;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;

public final class AppUtils {
    public static boolean loggingEnabled = true;
    public static long timeOffset;

    /** Ints, strings and string sets each live in a store of their own, so a key never meets a value of another type. */
    public static SharedPreferences store(String name) {
        return SpkApplication.instance.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences ints() {
        return store("int");
    }

    public static SharedPreferences strings() {
        return store("string");
    }

    /** The favourites store: the one ChannelGroups.loadGroups reads the set back from. */
    public static SharedPreferences sets() {
        return store(StringCrypt.decrypt("", ""));
    }

    public static void log(String tag, String msg) {
        if (loggingEnabled) Log.i(tag, msg);
    }

    public static Integer getIntPref(int def, String key) {
        return ints().getInt(key, def);
    }

    public static void putInt(int value, String key) {
        ints().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return strings().getString(key, def);
    }

    public static void putString(String key, String value) {
        strings().edit().putString(key, value).apply();
    }

    public static void removeKey(String key) {
        ints().edit().remove(key).apply();
    }

    public static void saveSet(String key, Set<String> set) {
        sets().edit().putStringSet(key, new HashSet<>(set)).apply();
    }

    /** Local midnight of the day holding ms. */
    public static long toDayStart(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Seconds as a clock: m:ss under an hour, else h:mm:ss. */
    public static String formatTime(long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Signed seconds as h:mm:ss. */
    public static String formatDuration(long seconds) {
        long a = Math.abs(seconds);
        return String.format(Locale.US, "%s%d:%02d:%02d", seconds < 0 ? "-" : "", a / 3600, a / 60 % 60, a % 60);
    }

    /** Bytes per second as KB/s or MB/s. */
    public static String formatSpeed(int bytesPerSec) {
        return bytesPerSec >= 1024 * 1024 ? String.format(Locale.US, "%.1f MB/s", bytesPerSec / 1048576f) : (bytesPerSec / 1024) + " KB/s";
    }

    /** BACK outside fullscreen playback: the quit prompt (PlayerInfo 9998). */
    public static void handleBack(Spark spark) {
        Message message = Spark.handler.obtainMessage(9998);
        Bundle data = new Bundle();
        data.putString(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
        message.setData(data);
        Spark.handler.sendMessage(message);
    }

    /** True while the device's lock screen is up. */
    public static boolean isLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
