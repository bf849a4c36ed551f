/*
 * Watches the SMS content provider and pulls a 4 to 6 digit code from a fresh message. register
 * attaches a ContentObserver, and each change notification queries recent unread messages that
 * contain a fixed text. The newest one holding a code has that code passed to every listener, and
 * its _id is stored in preferences. The stored _id makes later notifications skip messages already
 * handled.
 */
package com.tortemex.pandastory.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：监听短信变化
 */
public class SmsCodeWatcher {
    /**
     * Preference key for the _id of the last message whose code was delivered.
     */
    private static final String SMS_ID_KEY = "VERIFY_CODE_SMS_ID";
    private static final Uri SMS_URI = Uri.parse("content://sms/");

    private Context context;
    private SmsObserver observer;
    private List<SmsCodeListener> listeners = new ArrayList<>();

    public interface SmsCodeListener {
        public void onCodeReceived(String code);
    }

    public SmsCodeWatcher(Context context) {
        // Keeps the application context, so the watcher does not hold on to the caller's
        // component.
        this.context = context.getApplicationContext();
    }

    /**
     * Unregisters any previous observer first, so repeated calls leave one registered. The new
     * Handler binds to the calling thread's Looper, where onChange then runs.
     */
    public synchronized void register() {
        unregister();

        observer = new SmsObserver(new Handler());
        if (context != null)
            context.getContentResolver().registerContentObserver(SMS_URI, true, observer);
    }

    public synchronized void unregister() {
        if (context != null && observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    public void addListener(SmsCodeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SmsCodeListener listener) {
        listeners.remove(listener);
    }

    private class SmsObserver extends ContentObserver {

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // Reads -1 before any code has been delivered, so every _id passes the filter.
            long id = PreferencesHelper.getPreferences(context)
                    .getLong(SMS_ID_KEY, -1);

            ContentResolver resolver = context.getContentResolver();
            String[] projection = new String[]{"_id", "date", "body"};
            // Filters on unread, dated within the last 60 seconds (60 * 1000 ms before now), body
            // containing the fixed text, and _id above the stored one, newest first.
            String selection = " read = 0 AND date > ? AND body LIKE ? AND _id > ?";
            String[] selectionArgs = new String[]{String.valueOf(System.currentTimeMillis() - 60 * 1000), "%熊猫天天%", "" + id};
            String sortOrder = "_id desc";

            Cursor cursor = null;
            try {
                cursor = resolver.query(SMS_URI, projection, selection, selectionArgs, sortOrder);

                while (cursor != null && cursor.moveToNext()) {
                    long currentDate = System.currentTimeMillis();
                    try {
                        long smsDate = Long.parseLong(cursor.getString(cursor.getColumnIndex("date")));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    String code = null;
                    String body = cursor.getString(cursor.getColumnIndex("body"));
                    // Finds the first run of at least four digits and takes at most six of it; a
                    // body containing 12345678 yields 123456.
                    Pattern pattern = Pattern.compile("(\\d{4,6})");
                    Matcher matcher = pattern.matcher(body);

                    if (matcher.find()) {
                        code = matcher.group(1);
                    }

                    // Messages without a code are skipped, so an older matching message can still
                    // be used.
                    if (code == null) {
                        continue;
                    }

                    // This SMS is valid.
                    for (SmsCodeListener listener : listeners) {
                        listener.onCodeReceived(code);
                    }

                    // The _id is saved only after the listeners return; if one throws, the save is
                    // skipped and the exception is caught below.
                    id = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
                    PreferencesHelper.getEditor(context)
                            .putLong(SMS_ID_KEY, id)
                            .apply();
                    // only the newest matching SMS is handled
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor whether the query succeeded or threw.
                try {
                    if (cursor != null) cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
