package com.tortemex.pandastory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.pandastory.R;

/**
 * Root of loading_error_layout: the failure reason (R.id.reason) and a retry text
 * (R.id.loading_error_refresh); tapping the view or its retry text calls the refresh listener.
 */
public class LoadingErrorView extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** The same callback under the name some screens use. */
    public interface OnRetryListener extends OnRefreshListener {
    }

    private OnRefreshListener listener;

    public LoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> refresh());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View refresh = findViewById(R.id.loading_error_refresh);
        if (refresh != null) {
            refresh.setOnClickListener(v -> refresh());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
