/*
 * Builds a title bar entirely in code from four children. A back image sits on the left and is
 * hidden until a screen shows it; by default a tap finishes the hosting Activity. A title text and
 * a logo image are both centred on the same spot, and setLogoVisible switches which one is shown.
 * A horizontal container on the right receives one text view per addAction call. Several setters
 * only forward to another one, so they behave identically. The action colour is read only when an
 * action is added.
 */
package com.tortemex.pandastory.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.pandastory.R;

/**
 * The screens' title bar: a back button on the left (finishes the activity unless the screen
 * sets its own listener), a title text or logo image in the middle, text actions on the right.
 */
public class TitleBar extends RelativeLayout {
    /**
     * Gets the id R.id.action_bar_back so layouts and screens can find it. A screen replaces the
     * default finish behaviour by calling setOnClickListener on getLeftImageView().
     */
    private final ImageView leftImageView;
    private final TextView titleView;
    private final ImageView logoView;
    private final LinearLayout actions;
    /**
     * Read only inside addAction, so setActionTextColor affects actions added afterwards and
     * leaves existing ones unchanged.
     */
    private int actionTextColor = 0xff333333;

    /** A text button on the right of the bar. */
    public abstract static class TextAction implements View.OnClickListener {
        final String text;

        public TextAction(String text) {
            this.text = text;
        }
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to pixels and truncated by the cast. For example, density 1.5 gives 18px
        // and density 2.75 gives 33px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        leftImageView = new ImageView(context);
        leftImageView.setId(R.id.action_bar_back);
        leftImageView.setImageResource(R.mipmap.ractionbar_back_icon_black);
        leftImageView.setPadding(pad, 0, pad, 0);
        leftImageView.setVisibility(GONE);
        // The default back behaviour. If the view was inflated with a wrapper context that is not
        // itself an Activity, the instanceof check fails and the tap does nothing.
        leftImageView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        // Full height, so the tap area covers the whole bar height and not only the icon.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftImageView, lp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xff333333);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title and the logo share CENTER_IN_PARENT and overlap. setLogoVisible keeps exactly
        // one of them visible.
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        logoView = new ImageView(context);
        logoView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(logoView, lp);

        actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(actions, lp);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public void setLeftVisible(boolean visible) {
        leftImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackVisible(boolean visible) {
        setLeftVisible(visible);
    }

    public void setBackButtonVisible(boolean visible) {
        setLeftVisible(visible);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /** Shows the image in the middle in place of the title text. */
    public void setTitleImage(int resId) {
        // The image is set before the logo is shown. Showing it also hides the title text.
        setLogo(resId);
        setLogoVisible(true);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    /**
     * Toggles both views in opposite directions. Passing false brings the title text back.
     */
    public void setLogoVisible(boolean visible) {
        logoView.setVisibility(visible ? VISIBLE : GONE);
        titleView.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
    }

    public void addAction(TextAction action) {
        // Each call appends a new view at the right end of the container, in call order. Duplicate
        // actions are not checked.
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setText(action.text);
        view.setTextColor(actionTextColor);
        // The TextAction subclass itself is the click listener.
        view.setOnClickListener(action);
        actions.addView(view);
    }
}
