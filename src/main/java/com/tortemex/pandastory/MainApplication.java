package com.tortemex.pandastory;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mob.MobSDK;
import com.tortemex.pandastory.di.AIStoryActivityLifecycleCallBack;
import com.tortemex.pandastory.di.AppInjector;
import com.tortemex.pandastory.util.ToastUtil;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public class MainApplication extends Application implements HasAndroidInjector, ViewModelStoreOwner {
    /** Messages for the web pages; AIStoryWebView and the pages that host it observe them. */
    public static final MutableLiveData<String> pendingMessage = new MutableLiveData<>();
    // AIStoryWebView posts to this name and the pages observe pendingMessage: one LiveData.
    public static final MutableLiveData<String> mWebPendingMessage = pendingMessage;
    /** Whether the home tab shows the AI story home page. */
    public static final MutableLiveData<Boolean> agreedState = new MutableLiveData<>(false);

    private static MainApplication instance;

    @Inject
    DispatchingAndroidInjector<Object> activityInjector;

    private final ViewModelStore viewModelStore = new ViewModelStore();
    private RequestQueue requestQueue;
    /** Whether the AI home page may still check in today. */
    private boolean enabled = true;

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInjector.INSTANCE.inject(this);
        registerActivityLifecycleCallbacks(AIStoryActivityLifecycleCallBack.Companion.getInstance());
        // The SDKs start only once the user has agreed (WelcomeActivity's agreement dialog).
        if (getSharedPreferences("sys_fmConfig", Context.MODE_PRIVATE).getBoolean("is_service_agree", false)) {
            initSdks();
            initUmengPush();
        }
    }

    public void initSdks() {
        MobSDK.init(this);
    }

    /** No push service is had here (no push SDK in the app): nothing to register. */
    public void initUmengPush() {
        Log.d("MainApplication", "push: none");
    }

    /** Opens the app's page in the phone's app store, for a rating. */
    public void openAppStoreListing() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, getString(R.string.the_phone_not_has_app_store), android.widget.Toast.LENGTH_SHORT);
        }
    }

    public void startEvaluation() {
        openAppStoreListing();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return activityInjector;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public <T> void addTaggedRequest(Request<T> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public void cancelRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void cancelPendingRequests(Object tag) {
        cancelRequests(tag);
    }
}
