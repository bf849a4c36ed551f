package com.tortemex.pandastory.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import analytics.Analytics;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.volley.VolleyError;
import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.minemessage.MineMessageActivity;
import com.tortemex.pandastory.model.GetResultBean;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.serviceagreement.InformationAgreementActivity;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.ChannelUtils;
import com.tortemex.pandastory.util.DialogHelper;
import com.tortemex.pandastory.util.LoginManager;
import com.tortemex.pandastory.util.PreferenceHelper;
import com.tortemex.pandastory.util.ToastUtils;
import com.tortemex.pandastory.util.UserSession;
import com.tortemex.pandastory.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

public class OwnerFragment extends Fragment{

    private ConstraintLayout loginParent;
    private RelativeLayout downloadParent;
    private RelativeLayout shareParent;
    private RelativeLayout followParent;
    private RelativeLayout rightParent;
    private RelativeLayout contactParent;
    private RelativeLayout agreementParent;
    private RelativeLayout safeAccountParent;
    private RelativeLayout privacyPolicyParent;
    private RelativeLayout childrenPrivacyParent;
    private RelativeLayout accountCancelParent;
    private RoundedImageView avatarView;
    private TextView logoutView;
    private TextView userNameView;
    private TextView msgNumView;
    private Button wechatButton;
    private boolean userInfoLoaded;
    private RelativeLayout messageParent;
    private LoginManager loginHelper;

    private int unreadCount;
    public static final String READ_MSG_COUNT_KEY = "READED_MSG_COUNT";
    private LinearLayout agreementArea;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private boolean agreeCheckedOnPause = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_owner_layout, null);
        avatarView = root.findViewById(R.id.owner_login_avatar);
        loginParent = root.findViewById(R.id.owner_login_parent);
        userNameView = root.findViewById(R.id.owner_login_userName);
        logoutView = root.findViewById(R.id.owner_logout);
        wechatButton = root.findViewById(R.id.owner_login_by_wechat);
        downloadParent = root.findViewById(R.id.owner_download_icon_parent);
        followParent = root.findViewById(R.id.owner_follow_icon_parent);
        shareParent = root.findViewById(R.id.owner_share_icon_parent);
        rightParent = root.findViewById(R.id.owner_right);
        contactParent = root.findViewById(R.id.owner_contact);
        agreementParent = root.findViewById(R.id.owner_agreement);
        safeAccountParent = root.findViewById(R.id.owner_safe_account);
        accountCancelParent = root.findViewById(R.id.owner_account_cancel);
        messageParent = root.findViewById(R.id.owner_message_icon_parent);
        msgNumView = root.findViewById(R.id.tv_owner_msg_num);
        agreementArea = root.findViewById(R.id.agreement_area);
        agreementText = root.findViewById(R.id.txt_agreement);
        privacyPolicyParent = root.findViewById(R.id.owner_privacy_policy);
        childrenPrivacyParent = root.findViewById(R.id.owner_children_privacy_policy);
        agreeCheckBox = root.findViewById(R.id.allow_terms);
        setAgreementLinks(agreementText);
        if("huawei".equalsIgnoreCase(ChannelUtils.getChannel(getContext()))){
            TextView iwantToReport = root.findViewById(R.id.change_name_for_huawei);
            iwantToReport.setText(R.string.i_want_to_report);
        }

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeCheckBox.performClick();
            }
        });

        agreementArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeCheckBox.performClick();
            }
        });

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!agreeCheckBox.isChecked()){
                    showAgreeToast();
                    blinkCheckBox(agreeCheckBox);
                    return ;
                }

                final Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        PlatformDb platformDb = platform.getDb();//获取平台数据DB
                        String userName = platformDb.getUserName();
                        String name = platform.getName();
                        String accessToken = platformDb.getToken();
                        String unionid = platformDb.get("unionid");
                        if(TextUtils.isEmpty(unionid)){
                            unionid = platformDb.getUserId();
                        }
                        String gender = platformDb.getUserGender(); //获取用户性别
                        String icon = platformDb.getUserIcon(); //头像图片的URL
                        String mExpiresIn = String.valueOf(platform.getDb().getExpiresIn());
                        if (Wechat.NAME.equals(name)){
                            User user = new User();
                            user.setType("weixin");
                            if (hashMap != null){
                                JSONObject jsonObject = new JSONObject(hashMap);
                                user.setRes(jsonObject.toString());
                            }
                            user.setToken(accessToken);
                            user.setUid(unionid);
                            user.setUserGender(gender);
                            user.setUserlogo(icon);
                            user.setNickName(userName);
                            user.setExpiresIn(mExpiresIn);
                            initLoginHelper();
                            loginHelper.login(user);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e("weChatAAA", "error: " + throwable.toString());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

                // 已授权时先移除授权记录，再重新授权
                if(weChat.isAuthValid()) {
                    weChat.removeAccount(true);
                }
                weChat.authorize();

            }
        });

        downloadParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已下载
                Analytics.onEvent("M_Downloaded");
                ActivityNavigator.openProgramList(getActivity());
            }
        });

        followParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("M_Follow");
                ActivityNavigator.openFollowWeChat(getActivity());
            }
        });

        safeAccountParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityNavigator.openWebViewUrl(MainApplication.getInstance(), "http://d.fm.storyhost.example/fm/read/fmd/api/xmtt_accountcancel.html");
            }
        });

        rightParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebViewUrl(MainApplication.getInstance(), "http://d.fm.storyhost.example/fm/read/fmd/api/xmtt_copyright.html");

            }
        });

        contactParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebViewUrl(MainApplication.getInstance(), "http://d.fm.storyhost.example/fm/read/fmd/api/xmtt_contact.html");
            }
        });

        agreementParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "xmtt_nsp");
                bundle.putString("agreement_title", getResources().getString(R.string.the_terms_of_service));
                ActivityNavigator.startActivityWithExtras(getActivity(), InformationAgreementActivity.class, bundle);
            }
        });

        accountCancelParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openX5WebView(getActivity(), "账号注销", "https://m.mobilehost.example/fmmobile/page/logoutForApp.html?type=panda");
            }
        });

        privacyPolicyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "xmtt_agreement");
                bundle.putString("agreement_title", "信息保护政策");
                ActivityNavigator.startActivityWithExtras(getActivity(), InformationAgreementActivity.class, bundle);
            }
        });

        childrenPrivacyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "children_policy");
                bundle.putString("agreement_title", "熊猫天天儿童隐私保护政策");
                ActivityNavigator.startActivityWithExtras(getActivity(), InformationAgreementActivity.class, bundle);
            }
        });

        shareParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof MainActivity){
                    Analytics.onEvent("M_shareapp");
                    ((MainActivity)getActivity()).shareApp();
                }

            }
        });

        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("M_quiet");
                UserSession.clearUser();
                userInfoLoaded = false;
                unreadCount = 0;
                msgNumView.setVisibility(View.INVISIBLE);
                refreshLoginState();
            }
        });

        // 意见反馈
        View feedbackView = root.findViewById(R.id.owner_feedback_icon_parent);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openFeedback(getContext());
            }
        });

        // 我的收藏
        View collectView = root.findViewById(R.id.owner_collect_icon_parent);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.isLoggedIn()) {
                    ToastUtils.showToast(R.string.please_login_your_account);
                    return;
                }

                ActivityNavigator.openMyCollect(getActivity());
            }
        });

        // 我的AI天天故事
        View aiStoryView = root.findViewById(R.id.owner_ai_story_icon_parent);
        aiStoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.onEvent("M_mystory");
                ActivityNavigator.openNativeWebView(MainApplication.getInstance(), "https://story.storyhost.example/mine", getString(R.string.my_ai_story));
            }
        });

        // 我的消息
        messageParent.setOnClickListener(this::onMessageIconClick);

        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onMessageIconClick(View v) {

        if (!UserSession.isLoggedIn()) {
            ToastUtils.showToast(R.string.please_login_your_account);
            return;
        }

        if (unreadCount > 0) {
            // 记录下已读消息数
            PreferenceHelper.putInt(READ_MSG_COUNT_KEY, unreadCount);
        }
        // 隐藏消息数提示红点
        msgNumView.setVisibility(View.INVISIBLE);

        // 进入我的消息列表
        ActivityNavigator.startActivity(getActivity(), MineMessageActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.logout();
            loginHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        agreeCheckedOnPause = agreeCheckBox.isChecked();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
        agreeCheckBox.setChecked(agreeCheckedOnPause);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) { // the pager can show the tab before its view exists; onResume refreshes then
            refreshLoginState();
        }
    }

    private void refreshLoginState() {
        User user = UserSession.getUser();
        if(user != null && !TextUtils.isEmpty(user.getUserId())) {
            if (!userInfoLoaded) {
                fetchUnreadCount();
                userInfoLoaded = true;
            }
            avatarView.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
            wechatButton.setVisibility(View.GONE);
            agreementArea.setVisibility(View.GONE);
            accountCancelParent.setVisibility(View.VISIBLE);
            // 加载用户头像
            String userLogoUrl = user.getHeadImgUrl();
            if(!TextUtils.isEmpty(userLogoUrl)) {
                Picasso.with(avatarView.getContext()).load(userLogoUrl).placeholder(R.mipmap.avatar_default_icon).into(avatarView);
            }

            // 显示昵称
            String nickName = user.getNickName();
            if(!TextUtils.isEmpty(nickName)) {
                userNameView.setText(nickName);
            }
            loginParent.setSelected(true);

            SharedPreferences mPreference = MainApplication.getInstance().getSharedPreferences("sys_fmConfig",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPreference.edit();
            // 默认同意协议
            editor.putBoolean("isAgree", true);
            editor.commit();
        } else {
            initLoginHelper();
            avatarView.setVisibility(View.GONE);
            userNameView.setVisibility(View.GONE);
            logoutView.setVisibility(View.INVISIBLE);
            wechatButton.setVisibility(View.VISIBLE);
            agreementArea.setVisibility(View.VISIBLE);
            agreeCheckBox.setChecked(false);
            accountCancelParent.setVisibility(View.GONE);
            loginParent.setSelected(false);
        }
    }

    private void showAgreeToast() {

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int deviceHeight = getActivity().getWindowManager(). getDefaultDisplay(). getHeight();
        Toast toast = new Toast(activity);
         LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.layout_agree_terms_toast,
                null);
        TextView toast_tv = (TextView) layout.findViewById(R.id.toast_tv);
        toast_tv.setText("请先勾选本按钮下方的 \"同意《网络服务协议》和《个人信息保护协议》\"");
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.setGravity(Gravity.TOP, 0, deviceHeight / 5);
        toast.show();
    }

    private void blinkCheckBox(final CheckBox checkBox){//复选框闪烁
        Animation animation = new AlphaAnimation(1,0);
        animation.setDuration(1200);
        animation.setInterpolator(new AccelerateInterpolator());//AccelerateInterpolator：在动画开始的时候，速率较慢，然后开始加速。
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);//循环闪烁
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                checkBox.setSelected(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkBox.setSelected(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (checkBox.isChecked()) {//只要达到动画循环结束点，检查一下点击状态，如果点击了就停止动画
                    checkBox.setSelected(false);
                    animation.cancel();
                }
            }
        });
        checkBox.startAnimation(animation);
    }

    private void initLoginHelper() {
        if(loginHelper == null) {
            loginHelper = LoginManager.create();
            loginHelper.setListener(new LoginManager.LoginListener() {
                @Override
                public void onRealNameChecked(boolean userChecked) {
                    if(!userChecked) {
                        ActivityNavigator.openBindingPhone(getActivity());
                    }
                }

                @Override
                public void onMessage(final int code, final String message) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showMessage(message);
                            if(code == 3) {
                                refreshLoginState();
                            }
                        }
                    });

                }
            });
        }
    }

    private void fetchUnreadCount() {
        ApiRequests.getMsgList(response -> handleUnreadResponse(response),
                error -> onUnreadError(error), getClass().getSimpleName(),String.valueOf(1));
    }

    private static void onUnreadError(VolleyError error) {

    }

    private void handleUnreadResponse(String response) {
        GetResultBean resultBean = JSON.parseObject(response, GetResultBean.class);
        if(resultBean.isSuccess()) {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(resultBean.getData());
            unreadCount = json.getIntValue("count");

            int readCount = PreferenceHelper.getInt(READ_MSG_COUNT_KEY);
            int unreadCnt = unreadCount - readCount;
            if(unreadCnt > 0) {
                msgNumView.setText(String.valueOf(unreadCnt));
                msgNumView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openFeedback(){
        User user = UserSession.getUser();
        if (user != null) {
            String mobile = user.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                FeedbackAPI.setDefaultUserContactInfo(mobile);
            }
        }
        FeedbackAPI.setBackIcon(R.mipmap.ractionbar_back_icon_black);
        FeedbackAPI.setTranslucent(false);
        FeedbackAPI.openFeedbackActivity();
    }

    private void showPermissionDialog(){
        DialogHelper.getInstance().createAlertDialog(getActivity(), "存储权限和相机权限申请说明", "使用投诉反馈功能时，会使用到拍摄和上传图片的能力，需要您授权使用存储权限和相机权限", "不同意", "同意",
                new DialogHelper.DialogListener() {
                    @Override
                    public void onRightClick(Dialog dialog) {
                        SharedPreferences mPreference = MainApplication.getInstance().getSharedPreferences("sys_fmConfig",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mPreference.edit();
                        editor.putBoolean("camera_agree",true);
                        editor.apply();
                        openFeedback();
                    }

                    @Override
                    public void onLeftClick(Dialog dialog) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    private void setAgreementLinks(TextView textView) {

        final Context context = getContext();
        String privacyPolicy = "网络服务协议";
        String informationProtection = "个人信息保护政策";
        String childrenPrivacyProtection = "儿童隐私保护政策";
        SpannableString spannableString = new SpannableString(
                String.format("%s%s%s%s%s%s",
                        "我已阅读并同意 ", privacyPolicy,"、 ", informationProtection," 和 ", childrenPrivacyProtection));

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "xmtt_nsp");
                bundle.putString("agreement_title", context.getResources().getString(R.string.the_terms_of_service));
                ActivityNavigator.startActivityWithExtras((Activity) context, InformationAgreementActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 8, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "xmtt_agreement");
                bundle.putString("agreement_title", "信息保护政策");
                ActivityNavigator.startActivityWithExtras((Activity) context, InformationAgreementActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 16, 24, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("agreement_type", "children_policy");
                bundle.putString("agreement_title", "熊猫天天儿童隐私保护政策");
                ActivityNavigator.startActivityWithExtras((Activity) context, InformationAgreementActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 27, 35, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
