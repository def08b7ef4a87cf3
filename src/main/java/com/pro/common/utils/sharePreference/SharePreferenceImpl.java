package com.pro.common.utils.sharePreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file, named by fileName; writes return the commit result.
 */
public class SharePreferenceImpl {

    /**
     * MODE_PRIVATE keeps the file to this app. The framework caches one instance per file name, so
     * each call does not reread the file.
     */
    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so later reads return their default.
     */
    public static boolean putString(Context context, String fileName, String key, String value) {
        // commit() blocks the calling thread until the write finishes, and that is what makes the
        // success result available.
        return sp(context, fileName).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return sp(context, fileName).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String fileName, String key, int value) {
        return sp(context, fileName).edit().putInt(key, value).commit();
    }

    /**
     * Reading a key stored as another type throws ClassCastException instead of returning the
     * default.
     */
    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        return sp(context, fileName).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String fileName, String key, long value) {
        return sp(context, fileName).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String fileName, String key, long defaultValue) {
        return sp(context, fileName).getLong(key, defaultValue);
    }

    public static boolean putFloat(Context context, String fileName, String key, float value) {
        return sp(context, fileName).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String fileName, String key, float defaultValue) {
        return sp(context, fileName).getFloat(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String fileName, String key, boolean value) {
        return sp(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        return sp(context, fileName).getBoolean(key, defaultValue);
    }

    /**
     * Removes every key in the file, so all later reads return their defaults.
     */
    public static boolean clear(Context context, String fileName) {
        return sp(context, fileName).edit().clear().commit();
    }
}
