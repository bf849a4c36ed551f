/*
 * Shrinks pager pages toward 80% as they move off centre, pivoting each page on the edge nearest
 * the centre page.
 */
package com.tortemex.pandastory.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        ViewPager viewPager = (ViewPager) page.getParent();
        float itemWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // With a 1080-pixel width and 50-pixel side padding, itemWidth is 980 and offsetPercent is
        // about 0.051. Subtracting it puts the page aligned with the padding at position 0.
        float offsetPercent = viewPager.getPaddingLeft() / itemWidth;

        position -= offsetPercent;

        float scale = 1.0f;
        if (position < 0.0f) {
            // Position -1 gives a scale of 0.8 and position 0 gives 1. Beyond ±1 the scale keeps
            // falling linearly, so -2 gives 0.6.
            scale += position * (1 - MIN_SCALE);
            page.setPivotX(page.getWidth());
        } else {
            scale += position * -(1 - MIN_SCALE);
            page.setPivotX(0.0f);
        }
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
