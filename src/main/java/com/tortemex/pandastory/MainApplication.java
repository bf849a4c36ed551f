package com.tortemex.pandastory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public class MainApplication extends Application implements HasAndroidInjector, ViewModelStoreOwner {
    /** Messages for the web pages; AIStoryWebView and the pages that host it observe them. */
    public static final MutableLiveData<String> pendingMessage = new MutableLiveData<>();
    public static final MutableLiveData<String> mWebPendingMessage = new MutableLiveData<>();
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
