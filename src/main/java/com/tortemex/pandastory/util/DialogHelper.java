/*
 * Builds the app's dialogs: a generic two-button alert, a rating prompt and a service-agreement
 * prompt, each a transparent-styled Dialog with an inflated layout sized in dp and centered. It
 * also builds a stock AlertDialog warning about mobile data. The create methods return their
 * dialog unshown, so the caller must call show, while showMobileDataWarning shows its own. Taps go
 * to a DialogListener or a Handler.Callback. The agreement dialog is two-step: the first left tap
 * turns it into a refusal screen and stores a false agreement flag, and only a second left tap
 * reaches the listener.
 */
package com.tortemex.pandastory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.serviceagreement.InformationAgreementActivity;

public class DialogHelper {
    private static DialogHelper instance;
    /**
     * Creates the single instance lazily under a class lock; the helper keeps no per-dialog state,
     * so every caller shares it.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    private DialogHelper() {

    }

    /**
     * 通用对话框
     *
     * @param context    上下文
     * @param title      标题
     * @param leftText  左按钮
     * @param rightText 右按钮
     */
    public Dialog createAlertDialog(final Context context, String title, String contextStr, String leftText,
                                    String rightText, final DialogListener listener) {
        // Outside touches and the back key cannot close this dialog, so it ends only through a
        // button or an explicit cancel() call, which triggers the cancel listener below.
        final Dialog dialog = new Dialog(context, R.style.DialogTransparent);
        dialog.setCanceledOnTouchOutside(false);

        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_default_alert_layout, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        TextView titleTv = (TextView) layout.findViewById(R.id.dialog_alert_confirm_title);

        TextView contentTv = (TextView) layout.findViewById(R.id.content);
        Button leftBtn = (Button) layout.findViewById(R.id.dialog_alert_confirm_left_button);
        Button rightBtn = (Button) layout.findViewById(R.id.dialog_alert_confirm_right_button);
        RelativeLayout rootLayout = (RelativeLayout) layout.findViewById(R.id.root);


        // A null or empty title or button text keeps whatever the layout defines, while the
        // content text is set unconditionally.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }

        contentTv.setText(contextStr);

        // Each button dismisses first and then notifies the listener with the dialog, so the
        // listener sees it already closed; with a null listener the buttons only close it.
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onLeftClick(dialog);
                }

            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onRightClick(dialog);
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // Fixed size of 297 by 252 dp, converted with ScreenUtil.dipToPx and centered.
        int width = ScreenUtil.dipToPx(context, 297);
        int height = ScreenUtil.dipToPx(context, 252);
        // When a window exists its current attributes are edited, so its other window settings are
        // kept.
        WindowManager.LayoutParams lp = dialogWindow != null ?
                dialogWindow.getAttributes() :
                new WindowManager.LayoutParams();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;

        // Without a window, the size goes into the content view's layout parameters instead.
        if (dialogWindow != null) {
            dialogWindow.setAttributes(lp);
        } else {
            dialog.setContentView(layout, lp);
        }

        return dialog;
    }

    /**
     * 一键好评
     *
     * @param context  上下文
     */
    public Dialog createEvaluationDialog(final Context context, final Handler.Callback callback) {
        // Touches outside do not close it, and the key listener below consumes BACK by returning
        // true, so the only way out is the button.
        final Dialog dialog = new Dialog(context, R.style.DialogTransparent);
        dialog.setCanceledOnTouchOutside(false);
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_evaluation_layout, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//禁用back键
                    return true;
                }
                return false;
            }
        });
        Button evaluationButton = layout.findViewById(R.id.dialog_evaluation_btn);
        // The button font is loaded from the FounderChild.ttf asset each time the dialog is built.
        evaluationButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "FounderChild.ttf"));
        evaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs with a null Message before the dialog closes, so the callback
                // must not be null.
                callback.handleMessage(null);
                dialog.dismiss();
            }
        });
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 300 by 350 dp, applied only when the dialog has a window.
            lp.width = ScreenUtil.dipToPx(context, 300);
            lp.height = ScreenUtil.dipToPx(context, 350);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        return dialog;
    }


    public Dialog createServiceAgreementDialog(final Context context, String title,
                                               String leftText, String rightText,
                                               final DialogListener listener) {
        // Not cancelable and not closed by outside touches, and sized 297 by 302 dp. The body text
        // carries two tappable titles that open InformationAgreementActivity.
        final Dialog dialog = new Dialog(context, R.style.DialogTransparent);
        dialog.setCanceledOnTouchOutside(false);

        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_service_alert_layout, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        TextView titleTv = (TextView) layout.findViewById(R.id.dialog_alert_confirm_title);
        final Button leftBtn = (Button) layout.findViewById(R.id.dialog_alert_confirm_left_button);

        final TextView agree = (TextView) layout.findViewById(R.id.activity_service_phone_agree);
        Button rightBtn = (Button) layout.findViewById(R.id.dialog_alert_confirm_right_button);
        final RelativeLayout rootLayout = (RelativeLayout) layout.findViewById(R.id.root);

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("感谢您信任并使用熊猫天天，在您使用熊猫天天服务前，请认真阅读")
                .append("《网络服务协议》").append("及").append("《个人信息保护政策》")
                .append("以便了解我们收集、使用、储存信息的情况，以及对信息的保护措施。");

        // The span offsets count characters of this fixed text. The opening part is 30 characters,
        // so the 8-character first title covers 30 to 38 (end exclusive), the one-character joiner
        // sits at 38, and the 10-character second title covers 39 to 49. Editing any of these
        // texts means recomputing the offsets.
        SpannableString agreementStr = new SpannableString(strBuffer.toString());
        final StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        final StyleSpan privacyStyleSpan = new StyleSpan(Typeface.NORMAL);


        // Tapping the first title opens the agreement screen with type xmtt_nsp and the title from
        // the_terms_of_service; context must be an Activity for the cast.
        agreementStr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("agreement_type", "xmtt_nsp");
                                    bundle.putString("agreement_title",
                                            context.getResources().getString(R.string.the_terms_of_service));
                                    ActivityNavigator.startActivityWithExtras((Activity) context,
                                            InformationAgreementActivity.class, bundle);

                            }

                            // Drawn in the hex color FA6400, with the ClickableSpan's default
                            // underline turned off.
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Color.parseColor("#FA6400"));
                                ds.setUnderlineText(false);
                            }
                        }, 30, 38,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A normal-style StyleSpan and an UnderlineSpan cover the same range as the clickable
        // span.
        agreementStr.setSpan(styleSpan, 30, 38,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementStr.setSpan(new UnderlineSpan(), 30, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second title opens the same screen with type xmtt_agreement and a fixed title.
        agreementStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "xmtt_agreement");
                bundle.putString("agreement_title", "信息保护政策");
                ActivityNavigator.startActivityWithExtras((Activity) context,
                        InformationAgreementActivity.class, bundle);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FA6400"));
                ds.setUnderlineText(false);
            }
        }, 39, 49, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        agreementStr.setSpan(privacyStyleSpan, 39, 49, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agreementStr.setSpan(new UnderlineSpan(), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the tap highlight, and LinkMovementMethod is what makes
        // the ClickableSpans respond to taps.
        agree.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        agree.setText(agreementStr);
        agree.setMovementMethod(LinkMovementMethod.getInstance());

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }
        // One-element array used as a mutable flag that the anonymous listener can change; true
        // means the first screen is still shown.
        final boolean[] isAgree = {true};
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // First tap: record refusal under is_service_agree in the sys_fmConfig preferences
                // file, then rebuild the dialog in place as the refusal screen instead of closing
                // it.
                if (isAgree[0]) {
                    isAgree[0] = false;
                    SharedPreferences preferences = context.getSharedPreferences("sys_fmConfig", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_service_agree", false);
                    editor.apply();
                    titleTv.setText("温馨提示");

                    StringBuffer refuseStrBuffer = new StringBuffer();
                    refuseStrBuffer.append("不同意")
                            .append("《网络服务协议》").append("及")
                            .append("《个人信息保护政策》")
                            .append("，我们将无法为您服务哦～");
                    // Offsets for the refusal text: the 3-character prefix puts the first title at
                    // 3 to 11, the joiner at 11 and the second title at 12 to 22.
                    SpannableString disagreeStr = new SpannableString(refuseStrBuffer.toString());
                    StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                    StyleSpan privacyStyleSpan = new StyleSpan(Typeface.NORMAL);

                    disagreeStr.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {

                                                Bundle bundle = new Bundle();
                                                bundle.putString("agreement_type", "xmtt_nsp");
                                                bundle.putString("agreement_title",
                                                        context.getResources().getString(R.string.the_terms_of_service));
                                                ActivityNavigator.startActivityWithExtras((Activity) context,
                                                        InformationAgreementActivity.class, bundle);

                                            }

                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                ds.setColor(Color.parseColor("#FA6400"));
                                                ds.setUnderlineText(false);
                                            }
                                        }, 3, 11,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    disagreeStr.setSpan(styleSpan, 3, 11,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    disagreeStr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Bundle bundle = new Bundle();
                            bundle.putString("agreement_type", "xmtt_agreement");
                            bundle.putString("agreement_title", "信息保护政策");
                            ActivityNavigator.startActivityWithExtras((Activity) context,
                                    InformationAgreementActivity.class, bundle);

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.parseColor("#FA6400"));
                            ds.setUnderlineText(false);
                        }
                    }, 12, 22, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    disagreeStr.setSpan(privacyStyleSpan, 12, 22,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    agree.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    agree.setText(disagreeStr);
                    agree.setMovementMethod(LinkMovementMethod.getInstance());

                    rootLayout.getLayoutParams();
                    // The refusal screen shrinks the window to 297 by 208 dp, and only when a
                    // window exists.
                    int width = ScreenUtil.dipToPx(context, 297);
                    int height = ScreenUtil.dipToPx(context, 208);
                    WindowManager.LayoutParams lp = dialogWindow != null ?
                            dialogWindow.getAttributes() :
                            new WindowManager.LayoutParams();
                    lp.width = width;
                    lp.height = height;
                    lp.gravity = Gravity.CENTER;

                    if (dialogWindow != null) {
                        dialogWindow.setAttributes(lp);
                    }
                    // The new left label marks the next tap as the second step, which takes the
                    // else branch.
                    leftBtn.setText("退出应用");
                } else {
                    // Second tap: the dialog is not dismissed here, and what happens next is left
                    // to the listener's onLeftClick.
                    if (listener != null) {
                        listener.onLeftClick(dialog);
                    }
                }

            }
        });
        // Accepting closes the dialog and then notifies the listener; the stored agreement flag is
        // not written here.
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onRightClick(dialog);
                }
            }
        });

        // Reachable only through an explicit cancel() call, since the dialog is not cancelable.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        int width = ScreenUtil.dipToPx(context, 297);
        int height = ScreenUtil.dipToPx(context, 302);
        WindowManager.LayoutParams lp = dialogWindow != null ?
                dialogWindow.getAttributes() :
                new WindowManager.LayoutParams();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        if (dialogWindow != null) {
            dialogWindow.setAttributes(lp);
        } else {
            dialog.setContentView(layout, lp);
        }

        return dialog;
    }


    /**
     * 非wifi状态提示
     */
    public void showMobileDataWarning(Context context, DialogInterface.OnClickListener listener) {
        // Built and shown at once. Cancel only dismisses, while the positive button passes the
        // click, with the dialog and button id, to the given listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.toast_title)
                .setMessage(R.string.wifi_mobile_change_remind)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .setPositiveButton("继续下载", listener)
                .create().show();
    }

    /**
     * Receives the button taps of the custom dialogs; onCancel fires when a dialog is cancelled
     * rather than closed by a button.
     */
    public interface DialogListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);

        void onCancel();
    }
}
