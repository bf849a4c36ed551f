/*
 * Lets this pull-to-refresh container yield horizontal drags to its children. On each move it
 * measures travel from the down point. Once the horizontal distance exceeds both the touch slop
 * and the vertical distance, it stops intercepting for the rest of the gesture. Down, up and
 * cancel clear the flag, and the other paths fall through to SwipeRefreshLayout's own
 * interception.
 */
package com.tortemex.pandastory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 自定义 SwipeRefreshLayout，解决与左右滑动控件的事件冲突
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private boolean isHorizontalDrag;
    private Float startX, startY;

    /**
     * This constructor never sets touchSlop, so it stays 0 and any horizontal-dominant move counts
     * as a horizontal drag.
     */
    public CustomSwipeRefreshLayout(Context context) {
        super(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_UP:
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isHorizontalDrag) {
                    float endY = event.getY();
                    float xDiff = Math.abs(event.getX() - startX);
                    float yDiff = Math.abs(endY - startY);
                    // With a slop of 16, a move of 20 across and 5 down counts as horizontal,
                    // while a move of 20 across and 25 down falls through to normal handling.
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        isHorizontalDrag = true;
                    } else {
                        isHorizontalDrag = false;
                        break;
                    }
                }
                // Once a horizontal drag is recognized, every later move returns false without
                // consulting the superclass, so a refresh cannot start during that gesture.
                return false;
            case MotionEvent.ACTION_CANCEL:
                isHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
