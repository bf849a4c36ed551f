/*
 * A ViewPager whose swiping stays off until setScanScroll(true) is called. While the flag is
 * false, both interception and touch handling return false without reaching ViewPager, so touches
 * go to the children or parents instead. Programmatic page changes still work.
 */
package com.tortemex.pandastory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean scanScrollable;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scanScrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScrollable && super.onTouchEvent(event);
    }

    public void setScanScroll(boolean scroll) {
        scanScrollable = scroll;
    }

}
