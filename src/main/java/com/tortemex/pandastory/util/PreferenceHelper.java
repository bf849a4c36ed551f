/*
 * Wraps the application's default SharedPreferences in static typed getters and setters. The
 * preferences object is created on first use by initPreferences from the MainApplication instance,
 * and every method runs that null check first, so any method can be the first one called. Getters
 * return a fixed default when a key is missing. Every write goes through apply(), which updates
 * the in-memory values at once and writes them to disk in the background.
 */
package com.tortemex.pandastory.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tortemex.pandastory.MainApplication;

import java.util.Set;

/**
 * @procedure SharePreference操作助手
 */
public class PreferenceHelper {

    public static final String MOBILE_REQUIRED = "Mobile_Required";
    /**
     * Null until the first method call; initPreferences fills it once and later calls reuse it.
     */
    private static SharedPreferences preferences;

    @SuppressLint("CommitPrefEdits")
    public static void clearAll() {
        if (preferences == null) {
            initPreferences();
        }
        // Removes every key in the default preferences file, including keys written by other code
        // that uses the same file.
        preferences.edit().clear().apply();
    }

    /**
     * Returns a boxed Boolean, which is false when the key is absent.
     */
    public static Boolean getBoolean(String key) {
        if (preferences == null) {
            initPreferences();
        }
        return preferences.getBoolean(key, false);
    }

    public static Float getFloat(String key) {
        if (preferences == null) {
            initPreferences();
        }
        return preferences.getFloat(key, 0f);
    }

    public static int getInt(String key) {
        if (preferences == null) {
            initPreferences();
        }
        return preferences.getInt(key, 0);
    }

    public static Set<String> getStringSet(String key) {
        if (preferences == null) {
            initPreferences();
        }
        // Unlike the other getters, the default here is null, so callers must handle a missing
        // set.
        return preferences.getStringSet(key, null);
    }

    public static String getString(String key) {
        if (preferences == null) {
            initPreferences();
        }
        // A missing key gives an empty string; getStringWithDefault lets the caller choose another
        // default.
        return preferences.getString(key, "");
    }

    public static String getStringWithDefault(String key, String defValue) {
        if (preferences == null) {
            initPreferences();
        }
        return preferences.getString(key, defValue);
    }

    public static long getLong(String key) {
        if (preferences == null) {
            initPreferences();
        }
        return preferences.getLong(key, 0L);
    }

    public static void initPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        }
    }

    public static void remove(String key) {
        if (preferences == null) {
            initPreferences();
        }
        preferences.edit().remove(key).apply();
    }

    public static void putBoolean(String key, boolean value) {
        if (preferences == null) {
            initPreferences();
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        if (preferences == null) {
            initPreferences();
        }
        preferences.edit().putFloat(key, value).apply();
    }

    public static void putInt(String key, int value) {
        if (preferences == null) {
            initPreferences();
        }
        preferences.edit().putInt(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        if (preferences == null) {
            initPreferences();
        }
        preferences.edit().putStringSet(key, value).apply();
    }

    public static void putString(String key, String value) {
        if (preferences == null) {
            initPreferences();
        }
        preferences.edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        if (preferences == null) {
            initPreferences();
        }
        preferences.edit().putLong(key, value).apply();
    }

}
