/*
 * Entry screen that decides between an agreement dialog and the main screen. onCreate reads the
 * boolean "is_service_agree" from the private "sys_fmConfig" preferences. When the flag is false,
 * a dialog is shown: accepting initialises the SDKs, stores the flag and opens the main screen,
 * while declining closes the app screen. When the flag is true, a DelayedTask opens the main
 * screen and finishes; onDestroy releases that task. The back key is ignored, so leaving goes only
 * through the dialog or the timer.
 */
package com.tortemex.pandastory.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.DelayedTask;
import com.tortemex.pandastory.util.DialogHelper;
import com.tortemex.pandastory.util.ToastUtil;
import com.mob.MobSDK;

import analytics.Analytics;

/**
 * 欢迎页Activity
 */

public class WelcomeActivity extends Activity {

    /**
     * Created lazily in the agreed branch and released and nulled in onDestroy, so a callback
     * cannot fire against a destroyed activity.
     */
    private DelayedTask delayTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAgreementAndProceed();//验证是否同意用户协议
    }


    /**
     * Left empty so that back cannot skip the agreement dialog or the pending navigation.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * 验证是否同意用户协议
     */
    public void checkAgreementAndProceed() {
        // A missing key defaults to false, so a first launch always shows the dialog.
        SharedPreferences prefs = getSharedPreferences("sys_fmConfig", Context.MODE_PRIVATE);
        boolean isServiceAgree = prefs.getBoolean("is_service_agree", false);
        if (!isServiceAgree) {
            // Only the right ("同意") button grants consent and the left ("不同意") button only
            // finishes. onCancel does nothing, so the flag stays false.
            Dialog agreementDialog = DialogHelper.getInstance().createServiceAgreementDialog(this, "用户协议和隐私政策", "不同意", "同意", new DialogHelper.DialogListener() {
                @Override
                public void onRightClick(Dialog dialog) {

                    // 同意协议后才进行初始化
                    MainApplication.getInstance().initSdks();

                    // 存储协议同意标识
                    SharedPreferences.Editor sp = getSharedPreferences("sys_fmConfig", Context.MODE_PRIVATE).edit();
                    // Written with apply (asynchronous), before navigating, so the next launch
                    // takes the timer branch.
                    sp.putBoolean("is_service_agree", true);
                    sp.apply();

                    ToastUtil.cancel();

                    // Push and MobSDK consent are only reported after acceptance, matching the
                    // comment that init waits for agreement.
                    MainApplication.getInstance().initUmengPush();
                    MobSDK.submitPolicyGrantResult(true, null);

                    // finish() after openMain removes this screen from the back stack.
                    ActivityNavigator.openMain(WelcomeActivity.this);
                    finish();

                }

                @Override
                public void onLeftClick(Dialog dialog) {
                    // Declining closes this activity without storing anything, so the dialog
                    // appears again next time.
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            // The else branch covers the case where consent was already given on an earlier
            // launch.
            agreementDialog.show();
        } else {
            // The null check keeps a single task instance when this method runs more than once.
            if (delayTimer == null) {
                delayTimer = new DelayedTask(new DelayedTask.TaskCallback() {
                    @Override
                    public void onTriggered(Object param, DelayedTask task) {
                        ActivityNavigator.openMain(WelcomeActivity.this);
                        finish();
                    }
                }, 0);
            }
            // Starts the task with 500L, after which onTriggered opens the main screen and
            // finishes.
            delayTimer.start(500L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the dialog branch, where no task was ever created.
        if (delayTimer != null) {
            delayTimer.release();
            delayTimer = null;
        }
    }

    /**
     * Analytics pause and resume calls are paired with the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }
}
