/*
 * Static helpers that start the app's screens with explicit intents, each fixing the target
 * activity, the extras it carries under string keys and, where needed, the launch flags. Methods
 * that may be called outside an activity add FLAG_ACTIVITY_NEW_TASK, and those taking an Activity
 * start in its task. The extra keys differ between methods, for example "URL" for WebViewActivity
 * but "url" for X5WebViewActivity and NativeWebViewActivity, so a key changed here must match what
 * the target screen reads. No method keeps state between calls.
 */
package com.tortemex.pandastory.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.activity.BindingPhoneActivity;
import com.tortemex.pandastory.activity.FollowWeChatActivity;
import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.activity.MyCollectActivity;
import com.tortemex.pandastory.activity.PicturePreviewActivity;
import com.tortemex.pandastory.activity.PlayerActivity;
import com.tortemex.pandastory.activity.ProgramListActivity;
import com.tortemex.pandastory.activity.StoryActivity;
import com.tortemex.pandastory.activity.WebViewActivity;
import com.tortemex.pandastory.activity.X5WebViewActivity;
import com.tortemex.pandastory.category.CategoryActivity;
import com.tortemex.pandastory.category.data.CategoryProgram;
import com.tortemex.pandastory.feedback.FeedbackActivity;
import com.tortemex.pandastory.fragment.homepage.data.Program;
import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner;
import com.tortemex.pandastory.program.ProgramActivity;
import com.tortemex.pandastory.view.RoundedImageView;
import com.tortemex.pandastory.webview.NativeWebViewActivity;

/**
 * 页面跳转分装类
 */
public class ActivityNavigator {
    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is required. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity,
     * which then receives the boolean extra appExit set to true.
     */
    public static void exitApp() {
        Context appContext = MainApplication.getInstance();
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("appExit", true);
        appContext.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
    }

    /**
     * Every entry of the bundle is copied into the intent's extras before the start.
     */
    public static void startActivityWithExtras(Activity activity, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void openBindingPhone(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindingPhoneActivity.class);
        context.startActivity(intent);
    }

    public static void openCategory(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CategoryActivity.class);
        activity.startActivity(intent);
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void openFollowWeChat(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, FollowWeChatActivity.class);
        activity.startActivity(intent);
    }

    public static void openMain(Context context) {
        openMainTab(context, 0);
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP brings an existing MainActivity to the front, finishing
     * the activities above it, and delivers this intent through onNewIntent instead of recreating
     * it. KEY_INDEX carries the tab index, which is 0 when called from openMain.
     */
    public static void openMainTab(Context context, int index) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_INDEX", index);
        context.startActivity(intent);
    }

    public static void openMyCollect(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyCollectActivity.class);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any earlier flags: NEW_TASK lets a non-activity context start the screen,
     * and EXCLUDE_FROM_RECENTS keeps that task out of the recent-apps list.
     */
    public static void openNativeWebView(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, NativeWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openPicturePreview(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, PicturePreviewActivity.class);
        intent.putExtra("IMAGE_URL_KEY", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPlayer(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The caller's intent is reused, so its extras and flags travel unchanged. Only its component
     * is overwritten with PlayerActivity, which also changes the caller's own object.
     */
    public static void openPlayerWithIntent(Activity activity, Intent intent) {
        intent.setClass(activity, PlayerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * context is cast to Activity because the shared-element scene transition needs one, and any
     * other Context throws ClassCastException. The transition name from
     * R.string.transition_to_program is the name the opened screen uses for its matching view.
     */
    public static void openProgram(Context context, Program program, RoundedImageView sharedImgView) {
        Intent intent = new Intent();
        intent.setClass(context, ProgramActivity.class);
        intent.putExtra("program",program);
        ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation((Activity) context, sharedImgView, context.getString(R.string.transition_to_program));
        context.startActivity(intent, optionsCompat.toBundle());
    }

    public static void openProgramFromBanner(Context context, ProgramBanner banner, RoundedImageView sharedImgView) {
        Intent intent = new Intent();
        intent.setClass(context, ProgramActivity.class);
        // A Program is built from the banner's id, image and name, with the other constructor
        // arguments fixed at 0, "0" and null.
        intent.putExtra("program",new Program(0,Integer.valueOf(banner.getProgramId()),"0",banner.getImg640_640(),banner.getProgramName(),null));
        ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation((Activity) context, sharedImgView, context.getString(R.string.transition_to_program));
        context.startActivity(intent, optionsCompat.toBundle());
    }

    public static void openProgramFromCategory(Context context, CategoryProgram dataProgram) {
        Intent intent = new Intent();
        intent.setClass(context, ProgramActivity.class);
        // Same Program construction as for a banner, but using the category program's logo and
        // with no shared-element transition.
        intent.putExtra("program",new Program(0,Integer.valueOf(dataProgram.getId()),"0",dataProgram.getProgramLogo(),dataProgram.getProgramName(),null));
        context.startActivity(intent);
    }

    public static void openProgramList(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ProgramListActivity.class);
        activity.startActivity(intent);
    }

    public static void openProgramListWithPlayback(Activity activity, int audioId, int audioStatus, boolean isPlaying) {
        Intent intent = new Intent();
        intent.setClass(activity, ProgramListActivity.class);
        intent.putExtra("PLAYING_AUDIO_ID", audioId);
        intent.putExtra("PLAYING_AUDIO_STATUS", audioStatus);
        activity.startActivity(intent);
    }

    public static void openStory(Context context, String storyId) {
        Intent intent = new Intent();
        intent.setClass(context, StoryActivity.class);
        intent.putExtra("STORY_ID_KEY", storyId);
        context.startActivity(intent);
    }

    public static void openWebView(Activity activity, String title, String url,boolean needShare,boolean backToMain) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NO_USER_ACTION stops the current front activity from receiving
        // onUserLeaveHint for this switch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("URL",url);
        intent.putExtra("share", needShare);
        intent.putExtra("BACK_TO_MAIN", backToMain);
        activity.startActivity(intent);
    }

    /**
     * Unlike openWebView, this sends only the URL, with no title, share or BACK_TO_MAIN extras,
     * and it adds NEW_TASK so a non-activity context can call it.
     */
    public static void openWebViewUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Uses the same flag as openWebView, but the URL goes under the lowercase key url.
     */
    public static void openX5WebView(Activity activity, String title, String url) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.setClass(activity, X5WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
