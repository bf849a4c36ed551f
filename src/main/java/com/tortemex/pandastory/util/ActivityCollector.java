/*
 * Keeps one shared static list of activities so they can be closed one at a time or all together.
 * Callers get the single instance from getInstance, register each activity with add, and later
 * call finish or finishAll, which finish activities and drop them from the list.
 */
package com.tortemex.pandastory.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityCollector {
    private static ActivityCollector activityCollector;
    /**
     * Static and shared by every caller. Each activity stays referenced until finish or finishAll
     * removes it.
     */
    private static final ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {

        if (activityCollector == null) {
            activityCollector = new ActivityCollector();
        }
        return activityCollector;
    }

    /**
     * Returns the live list itself rather than a copy, so a caller's changes alter what finishAll
     * will close.
     */
    public ArrayList<Activity> getActivities() {
        return activities;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        // Finishes activities in the order they were added, then empties the list in one step.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
        activities.clear();
    }

    public void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    private ActivityCollector() {
    }
}
