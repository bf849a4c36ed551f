/*
 * Shared wrapper over one SharedPreferences file named by a string resource and opened from the
 * application instance. The preferences object and one editor are static and created on first
 * construction. Every put or remove goes through that editor and calls apply, so changes reach
 * memory at once and are written to disk asynchronously.
 */
package com.tortemex.pandastory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;

/**
 * 简单的 SharedPreferences 封装
 */

public class SharedPrefsHelper {
    private static SharedPrefsHelper instance;
    // 是否第一次提示好评
    public static final String KEY_FIRST_REMIND_EVALUATION = "KEY_FIRST_REMIND_EVALUATION";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Lazily creates the one instance under a class lock; MainApplication.getInstance() must
     * already return the application by the first call.
     */
    public static SharedPrefsHelper getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper();
                }
            }
        }
        return instance;
    }

    private SharedPrefsHelper() {
        // Guarded so the static preferences and editor are created only once.
        if (prefs == null) {
            prefs = MainApplication.getInstance().getSharedPreferences(
                    MainApplication.getInstance().getResources().getString(
                            R.string.prefs_name), Context.MODE_MULTI_PROCESS);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Missing keys read as false, 0, 0.0f, 0L, or null for getString().
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
    /**
     * Same lookup as getBoolean, but the caller chooses the value returned for a missing key.
     */
    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0.0f);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0l);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * Deletes the key, so later reads return the missing-key defaults.
     */
    public void remove(String key) {
        editor.remove(key).apply();

    }
}
