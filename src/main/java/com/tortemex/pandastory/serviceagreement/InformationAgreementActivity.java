/*
 * Acts as a pass-through screen: onCreate reads the agreement type and title from the launching
 * intent, opens the matching agreement page in WebViewActivity for one of three known types, then
 * finishes itself.
 */
package com.tortemex.pandastory.serviceagreement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.activity.BaseActivity;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.PreferenceHelper;
import com.tortemex.pandastory.util.StreamUtils;
import com.tortemex.pandastory.widget.TitleBar;

public class InformationAgreementActivity extends BaseActivity {

    private TextView contentText;
    private TitleBar titleBar;

    private void loadAgreement(String agreementType) {
        String cache = PreferenceHelper.getString(agreementType);
        if (TextUtils.isEmpty(cache)) {
            String text = StreamUtils.readAsset(this, agreementType);
            PreferenceHelper.putString(agreementType, text);
            contentText.setText(Html.fromHtml(text));
        } else {
            contentText.setText(Html.fromHtml(cache));
        }
        ApiRequests.getAgreementContent(string -> applyAgreementText(agreementType, string), InformationAgreementActivity::onAgreementError, getClass().getSimpleName(), agreementType);
    }

    private void applyAgreementText(String agreementType, String content) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(Html.fromHtml(content));
            PreferenceHelper.putString(agreementType, content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_agreement);
        hideActionBar();

        // 获取此次协议类型
        String agreementType = getIntent().getStringExtra("agreement_type");
        // The title may be null and is passed on unchanged as the web view's title extra.
        String title = getIntent().getStringExtra("agreement_title");

        //判断是否空
        if (TextUtils.isEmpty(agreementType)) {
            // With no type the method returns before finish(), so this activity stays open showing
            // its own layout.
            return;
        }

        // 根据协议类型打开对应的网页
        if ("xmtt_agreement".equalsIgnoreCase(agreementType)) {
            // Types are matched ignoring case, and an unrecognised type opens nothing but still
            // reaches finish(). For every page both the share flag and BACK_TO_MAIN are off.
            ActivityNavigator.openWebView(this, title, "https://agreement.example/fm/read/fmd/api/xmtt_agreement.html", false, false);
        } else if ("xmtt_nsp".equalsIgnoreCase(agreementType)) {
            ActivityNavigator.openWebView(this, title, "https://agreement.example/fm/read/fmd/api/XMNSP.html", false, false);
        } else if ("children_policy".equalsIgnoreCase(agreementType)) {
            ActivityNavigator.openWebView(this, title, "https://agreement.example/fm/read/fmd/api/xmtt_agreement.html?ac=xmtt_child_nsp", false, false);
        }

        // Finishing right after starting the web view takes this screen off the back stack, so
        // leaving the page goes back to whatever opened the agreement.
        finish();
    }

    private static void onAgreementError(VolleyError error) {
    }
}
