/*
 * Phone-binding screen. requestVerifyCode checks the phone, starts the button countdown and asks
 * the server for a code. bindPhone checks the phone and the code; when the server answers with
 * code 0, it stores the phone on the session user and closes the screen. SmsCodeWatcher fills in
 * the code field when a code arrives. Every request carries TAG, so onDestroy can cancel the ones
 * still pending, along with the countdown and the watcher.
 */
package com.tortemex.pandastory.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.databinding.ActivityBindingPhoneBinding;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.model.http.HttpResponse;
import com.tortemex.pandastory.serviceagreement.InformationAgreementActivity;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.SmsCodeWatcher;
import com.tortemex.pandastory.util.UserSession;
import com.tortemex.pandastory.util.VerifyCodeCountdown;
import com.squareup.picasso.Picasso;

/**
 * Binds a phone to the logged-in user: the server sends an SMS code (the button counts down until
 * another may be asked for), the code is filled in when the SMS arrives, then the phone is bound
 * and kept on the stored user.
 */
public class BindingPhoneActivity extends BaseActivity {
    private static final String TAG = "BindingPhoneActivity";
    /** captcha type of a code for binding a phone */
    private static final int CAPTCHA_TYPE_BIND = 1;

    private ActivityBindingPhoneBinding binding;
    private final VerifyCodeCountdown countdown = new VerifyCodeCountdown();
    private SmsCodeWatcher smsCodeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the layout: its own bar is R.id.action_bar too, which the window's bar lookup would find.
        hideActionBar();
        binding = ActivityBindingPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        User user = UserSession.getUser();
        if (user != null && !TextUtils.isEmpty(user.getHeadImgUrl())) {
            // Picasso loads the avatar asynchronously and shows the default icon meanwhile; with
            // no user or no url, the layout's own image stays.
            Picasso.with(this).load(user.getHeadImgUrl()).placeholder(R.mipmap.avatar_default_icon).into(binding.avatar);
        }
        binding.actionBarBack.setOnClickListener(v -> finish());
        binding.serviceText.setOnClickListener(v -> openAgreement("xmtt_nsp", R.string.the_terms_of_service));
        binding.childrenPolicyText.setOnClickListener(v -> openAgreement("children_policy", R.string.the_terms_of_children_policy));

        // The countdown drives the code button: it is disabled on start, labelled with the
        // remaining seconds on each tick, and re-enabled with the send label on finish.
        countdown.setListener(new VerifyCodeCountdown.CountdownListener() {
            @Override
            public void onStart() {
                binding.verifyCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                binding.verifyCodeButton.setEnabled(true);
                binding.verifyCodeButton.setText(R.string.send_verify_code);
            }

            @Override
            public void onTick(String second) {
                binding.verifyCodeButton.setText(getString(R.string.resend_value, second));
            }
        });
        smsCodeWatcher = new SmsCodeWatcher(this);
        // Each code the watcher reports replaces whatever the user had typed.
        smsCodeWatcher.addListener(code -> binding.verifyCodeEdit.setText(code));
        smsCodeWatcher.register();

        binding.verifyCodeButton.setOnClickListener(v -> requestVerifyCode());
        binding.submitButton.setOnClickListener(v -> bindPhone());
    }

    private String phone() {
        return binding.phoneInput.getText().toString().trim();
    }

    private void requestVerifyCode() {
        String phone = phone();
        // Accepts exactly eleven digits starting with 1, such as "13800000000"; only the ends are
        // trimmed, so spaces inside the number fail.
        if (!phone.matches("1\\d{10}")) {
            toast(R.string.phone_is_invalid);
            return;
        }
        // The countdown starts before the reply arrives, so the button is already disabled against
        // repeat taps; a failure below stops it early.
        countdown.start();
        ApiRequests.requestVerifyCode(response -> {
            HttpResponse result = ApiRequests.parseHttpResponse(response);
            // A null parse result or any non-zero code counts as failure; on success nothing
            // changes and the countdown keeps running.
            if (result == null || result.getCode() != 0) {
                countdown.stop();
                toast(R.string.network_error);
            }
        }, error -> {
            countdown.stop();
            toast(R.string.network_error);
        }, phone, CAPTCHA_TYPE_BIND, TAG);
    }

    private void bindPhone() {
        String phone = phone();
        String code = binding.verifyCodeEdit.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            toast(R.string.phone_is_invalid);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast(R.string.input_auth);
            return;
        }
        ApiRequests.bindPhone(response -> {
            HttpResponse result = ApiRequests.parseHttpResponse(response);
            // Any non-zero server code is shown as a wrong verification code.
            if (result == null || result.getCode() != 0) {
                toast(R.string.verify_code_error);
                return;
            }
            User user = UserSession.getUser();
            // The phone is kept only on the stored user; without a session user the bind still
            // reports success and closes.
            if (user != null) {
                user.setMobile(phone);
                user.saveUserInfo();
            }
            toast(R.string.bind_phone_success);
            finish();
        }, error -> toast(R.string.bind_phone_failure), phone, code, TAG);
    }

    private void openAgreement(String type, int titleRes) {
        Bundle bundle = new Bundle();
        bundle.putString("agreement_type", type);
        bundle.putString("agreement_title", getString(titleRes));
        ActivityNavigator.startActivityWithExtras(this, InformationAgreementActivity.class, bundle);
    }

    private void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the SMS watcher, and cancels this screen's pending requests so
        // their responses are not delivered after the views are gone.
        countdown.release();
        smsCodeWatcher.unregister();
        MainApplication.getInstance().cancelRequests(TAG);
    }
}
