/*
 * Feeds touches to a ScaleGestureDetector and applies the accumulated zoom as the view's animation
 * matrix, scaling the drawing without changing the layout.
 */
package com.tortemex.pandastory.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can pinch to zoom (1x to 4x, around the fingers); a click still reaches
 * its click listener.
 */
public class ZoomImageView extends AppCompatImageView {
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the total scale first, then takes the step that reaches it. At scale 3.5,
                // a pinch factor of 1.5 would give 5.25, which is capped at 4, so the step factor
                // is 4/3.5, about 1.14.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setAnimationMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // While a pinch is running the event is consumed; otherwise the base class handles it,
        // which is how a tap reaches the click listener.
        return detector.isInProgress() || super.onTouchEvent(event);
    }
}
