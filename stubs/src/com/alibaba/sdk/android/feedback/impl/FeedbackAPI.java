// Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback): keeps the settings the
// app gives; its own feedback screen is not part of the stand-in, so opening it does nothing.
package com.alibaba.sdk.android.feedback.impl;

public final class FeedbackAPI {
    private static String contactInfo;
    private static int backIcon;
    private static boolean translucent;

    private FeedbackAPI() {
    }

    public static void setDefaultUserContactInfo(String contact) {
        contactInfo = contact;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setTranslucent(boolean value) {
        translucent = value;
    }

    public static void openFeedbackActivity() {
    }
}
