package com.tortemex.pandastory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of loading_layout (a centred loading icon); the screens show and hide it while a first
 * load runs.
 */
public class LoadingView extends FrameLayout {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
