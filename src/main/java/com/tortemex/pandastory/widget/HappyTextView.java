/*
 * A TextView that applies the Happy.ttf asset font after inflation. Once a size has been given
 * through setHappyTextSize, it reapplies that size each time non-blank text is set.
 */
package com.tortemex.pandastory.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HappyTextView extends TextView {

    private int textSize = 0;

    public HappyTextView(Context context) {
        super(context);
    }

    public HappyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The font loads only here, so views built in code with the plain constructors keep the
     * default typeface.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadTypeface();
    }

    private void loadTypeface() {
        // A missing or unreadable asset throws, and the exception is swallowed so that the current
        // typeface is kept.
        try {
            Typeface faceLight = Typeface.createFromAsset(getContext().getAssets(), "Happy.ttf");
            setTypeface(faceLight);
        } catch (Exception e) {
            // 字体加载失败时沿用默认字体
        }
    }

    private void applyTextSize() {
        String origText = getText().toString().trim();
        if (!"".equals(origText)) {
            // Zero or less leaves the current size unchanged. The value goes through
            // setTextSize(float), which treats it as scaled pixels.
            if (textSize > 0) {
                this.setTextSize(textSize);
            }
        }
    }

    /**
     * Only stores the value; it takes effect on the next setText with non-blank text.
     */
    public void setHappyTextSize(int size) {
        textSize = size;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        applyTextSize();
    }

}
