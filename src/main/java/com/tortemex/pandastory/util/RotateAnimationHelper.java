/*
 * Spins a view without stopping at a constant speed and lets callers pause and later resume from
 * the angle reached. pause shifts the animator's value range instead of pausing it, reset puts the
 * range back to 0 to 360, and stop ends the animation and releases the view.
 */
package com.tortemex.pandastory.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * @procedure 旋转动画控制类
 */
public class RotateAnimationHelper {

    /**
     * 动画实例
     */
    private ObjectAnimator animator;
    private View targetView;

    public RotateAnimationHelper(View target) {
        targetView = target;
        initAnimator();
    }

    private void initAnimator() {
        // Rotation runs linearly from 0 to 360 degrees over 20000 ms and repeats without end,
        // which is 18 degrees per second.
        animator = ObjectAnimator.ofFloat(targetView, "rotation", 0f, 360.0f);
        animator.setDuration(20 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * 重置动画
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            // Restores the 0 to 360 range that a pause may have shifted.
            animator.setFloatValues(0, 360);
        }
    }

    /**
     * 停止动画，并释放资源
     */
    public void stop() {
        // The animator is discarded only when it was running, but targetView is cleared in every
        // case.
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }
        targetView = null;
    }

    /**
     * 暂停动画
     */
    public void pause() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            // Reads the angle reached, for example 90, and sets the range to 90 to 450. That is
            // still a 360-degree sweep over the same duration, so the next start resumes from 90
            // at the same speed.
            float lastValue = (float) animator.getAnimatedValue();
            animator.setFloatValues(lastValue, 360 + lastValue);
        }
    }

    public void start() {
        // Creates a new animator when stop has discarded the old one.
        if (animator == null) {
            initAnimator();
        }
        animator.start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }
}
