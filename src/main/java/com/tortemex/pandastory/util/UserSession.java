/*
 * Keeps the logged-in user as Gson JSON under USER_INFO_KEY in the setting preferences. Every read
 * parses the stored string again, so no copy is held in memory.
 */
package com.tortemex.pandastory.util;

import android.text.TextUtils;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.model.User;

/**
 * Utility class holding user info.
 */
public class UserSession {

    public static void clearUser() {
        PreferencesHelper.getEditor(MainApplication.getInstance())
                .remove(PreferencesHelper.USER_INFO_KEY)
                .apply();
    }

    public static User getUser() {
        String json = PreferencesHelper.getPreferences(MainApplication.getInstance()).getString(PreferencesHelper.USER_INFO_KEY, null);

        // A missing or empty entry yields null without any parsing.
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, User.class);
    }

    public static String getToken() {
        User user = getUser();
        return user != null ? user.getToken() : null;
    }

    public static boolean isLoggedIn() {
        User user = getUser();
        // A stored user counts as logged in only if it has a non-empty user id.
        return user != null && !TextUtils.isEmpty(user.getUserId());
    }

    public static void saveUser(User user) {
        String json = new com.google.gson.Gson().toJson(user);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getUser right after already sees the new user.
        PreferencesHelper.getEditor(MainApplication.getInstance())
                .putString(PreferencesHelper.USER_INFO_KEY, json)
                .apply();
    }

}
