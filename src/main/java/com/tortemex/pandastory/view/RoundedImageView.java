/*
 * Clips the normal image drawing to a rounded rectangle or oval, rebuilt from the view's size on
 * every draw, then strokes the same outline over it as the border. Shape and radius are fixed at
 * inflation from the attributes; only the border colour can change later.
 */
package com.tortemex.pandastory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortemex.pandastory.R;

/**
 * ImageView drawn inside rounded corners (riv_corner_radius) or an oval (riv_oval), with an
 * optional border (riv_border_width, riv_border_color).
 */
public class RoundedImageView extends AppCompatImageView {
    private final float cornerRadius;
    private final boolean oval;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // A missing attribute gives radius 0 (square corners), no oval, border width 0 (no border
        // drawn) and black as the border colour.
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0f));
        borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xff000000));
        a.recycle();
    }

    /** The border's colour (StoryContentAdapter: the speaking role's colour). */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each draw, so a resized view keeps its
        // shape without a size-change hook.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The border is drawn after restore, so the clip does not cut it, and it lies over the
        // image.
        if (borderPaint.getStrokeWidth() > 0) {
            canvas.drawPath(clip, borderPaint);
        }
    }
}
