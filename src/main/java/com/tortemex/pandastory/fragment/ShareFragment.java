package com.tortemex.pandastory.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.util.ToastUtils;

import java.util.HashMap;

public class ShareFragment extends DialogFragment implements View.OnClickListener, PlatformActionListener {

    private ShareTargetListener shareListener;

    public void setShareListener(ShareTargetListener listener){
        shareListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window win = getDialog().getWindow();
        if(win != null) {
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        View v = inflater.inflate(R.layout.fragment_share_layout, container, false);

        View shareWeiChatView = v.findViewById(R.id.share_wechat);
        shareWeiChatView.setOnClickListener(this);

        View shareWeiChatFriendsView = v.findViewById(R.id.share_wechat_friends);
        shareWeiChatFriendsView.setOnClickListener(this);

        View shareQQView = v.findViewById(R.id.share_qq);
        shareQQView.setOnClickListener(this);

        View shareSinaView = v.findViewById(R.id.share_sina);
        shareSinaView.setOnClickListener(this);

        View shareQzone = v.findViewById(R.id.share_qzone);
        shareQzone.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if(shareListener != null) {
            shareListener.onTargetSelected(Integer.valueOf(v.getTag().toString()));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.BottomDialogTheme;
        setStyle(style, theme);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showToast(R.string.share_success);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showToast(R.string.share_error);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(R.string.share_cancel);
    }

    public interface ShareTargetListener {
        void onTargetSelected(int target);
    }
}
