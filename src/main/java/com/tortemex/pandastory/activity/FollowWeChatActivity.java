/*
 * Screen for following an official account. It shows the layout's QR code and link, opens the link
 * in the app's web view when tapped, and copies it to the clipboard from the copy button. The link
 * text is read once at creation, so both actions use the layout's initial text.
 */
package com.tortemex.pandastory.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.databinding.ActivityFollowWeChatBinding;
import com.tortemex.pandastory.util.ActivityNavigator;

/**
 * Follow the app's WeChat official account: its QR code to scan, and its link (the layout's
 * follow_we_chat_link text) to open here or to copy into WeChat.
 */
public class FollowWeChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFollowWeChatBinding binding = ActivityFollowWeChatBinding.inflateView(getLayoutInflater());
        setContentView(binding.getRoot());
        // setContentView(View) does not go through BaseActivity's base layout, so here
        // hideActionBar only hides the support bar, and the layout's titleBar serves instead.
        hideActionBar();
        binding.titleBar.setBackVisible(true);
        binding.titleBar.setTitleText(getString(R.string.follow_wechat_account));

        String url = binding.followWeChatLink.getText().toString();
        binding.followWeChatLink.setOnClickListener(v -> ActivityNavigator.openWebViewUrl(this, url));
        binding.followWeChatCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.follow_wechat_account), url));
            Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
        });
    }
}
