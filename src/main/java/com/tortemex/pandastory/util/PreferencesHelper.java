/*
 * Gives access to a single private SharedPreferences file named setting, either through a passed
 * context or, in the default variants, through the application instance.
 */
package com.tortemex.pandastory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortemex.pandastory.MainApplication;

/**
 * 首选项存取分装类
 */
public class PreferencesHelper {

    /**
     * 首选项 preferences name
     */
    private static final String PREFS_NAME = "setting";

    /**
     * 故事引导页标记
     */
    public static final String STORY_GUIDE_KEY = "STORY_GUIDE_KEY";

    /**
     * 用户信息
     */
    public static final String USER_INFO_KEY = "USER_INFO_KEY";

    /**
     * 获取首选项对象
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getDefaultEditor() {
        return getEditor(MainApplication.getInstance());
    }

    public static SharedPreferences getDefaultPreferences() {
        return getPreferences(MainApplication.getInstance());
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new editor, and its changes stay pending until the caller runs apply
        // or commit.
        return getPreferences(context).edit();
    }

}
