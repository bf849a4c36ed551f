/*
 * Sets how the status bar looks, in two ways. One colours the window's own bar: it sets
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, clears FLAG_TRANSLUCENT_STATUS and passes setStatusBarColor a
 * colour darkened by blendColor. The other makes the bar translucent or transparent and inserts a
 * plain View as tall as the bar, either a solid colour or a black overlay, while
 * fitStatusBarPadding or an explicit top padding keeps content out from under it. The drawer
 * variants apply this to a DrawerLayout whose child 0 is the content ViewGroup and child 1 the
 * drawer. All lookups read the inflated layout, so calls belong after setContentView.
 */
package com.tortemex.pandastory.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 状态栏设置类
 */
public class StatusBarHelper {

    /**
     * 透明度
     */
    public static final int DEFAULT_ALPHA = 112;

    /**
     * 在内容布局中添加一个半透明的状态栏View
     */
    private static void addStatusBarView(Activity activity, int alphaColor) {
        // Only child 0 of the content frame is treated as the layout root. Any child at index 1,
        // such as an overlay from an earlier call, is removed first, so repeated calls keep a
        // single overlay. The second argument is the overlay's alpha.
        ViewGroup decorViewGroup = (ViewGroup)activity.findViewById(android.R.id.content);
        if (decorViewGroup.getChildCount() > 1) {
            decorViewGroup.removeViewAt(1);
        }
        View statusView = createTranslucentStatusBarView(activity, alphaColor);
        decorViewGroup.addView(statusView);
    }

    private static View createSolidStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    private static View createStatusBarView(Activity activity, int color, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(blendColor(color, alpha) );
        return statusView;
    }

    private static View createTranslucentStatusBarView(Activity activity, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(Color.argb(alpha , 0 , 0 , 0));
        return statusView;
    }

    /**
     * Reads the framework dimension status_bar_height in pixels. If the identifier is not found it
     * is 0, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Translucent status would override the colour, so it is cleared, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect. The colour
     * is blended with alpha first, so a higher alpha gives a darker bar that is always opaque.
     */
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(blendColor(statusColor, alpha));
    }

    public static void setStatusBarColorDefaultAlpha(Activity activity, int statusColor) {
        StatusBarHelper.setStatusBarColor(activity, statusColor, DEFAULT_ALPHA);
    }

    public static void setStatusBarColorNoAlpha(Activity activity, int statusColor) {
        // Alpha 0 makes blendColor's factor 1, so red, green and blue pass through unchanged while
        // the colour's own alpha byte is replaced by full opacity.
        StatusBarHelper.setStatusBarColor(activity, statusColor, 0x00);
    }

    public static void setStatusBarColorView(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // With the bar translucent the window draws under it, so a solid View is added to the
        // decor view to show the colour, and fitStatusBarPadding pads the layout root down below
        // it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 在顶部添加一个纯色的状态栏View
        View statusView = createSolidStatusBarView(activity, statusColor);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        decorView.addView(statusView);
        fitStatusBarPadding(activity);
    }

    public static void setTransparentStatusBarWithView(Activity activity, int statusColor) {
        StatusBarHelper.setTransparentStatusBar(activity);
        StatusBarHelper.addStatusBarView(activity, statusColor);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        fitStatusBarPadding(activity);
    }

    public static void setTransparentStatusBarDefault(Activity activity) {
        StatusBarHelper.setTransparentStatusBarWithView(activity, DEFAULT_ALPHA);
    }

    public static void setTransparentStatusBar(Activity activity) {
        StatusBarHelper.setStatusBarTranslucentFlags(activity);
        StatusBarHelper.fitStatusBarPadding(activity);
    }

    /**
     * Marks the first child of the content frame as fitting system windows, so it takes the status
     * bar inset as padding and clips its children to that padding. A missing child, or one that is
     * not a ViewGroup, throws inside the try, which only prints the stack trace and leaves the
     * layout as it was.
     */
    private static void fitStatusBarPadding(Activity activity) {
        try {
            ViewGroup contentLayout = (ViewGroup)activity.findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup)contentLayout.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFullScreenStatusBar(Activity context) {
        Window window = context.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE keeps the
        // insets steady as system bars show or hide. Colour 0 is fully transparent and no padding
        // is added, so the layout must leave room for the bar itself.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
    }

    public static void setDrawerStatusBar(Activity activity,
                                          DrawerLayout drawerLayout,
                                          int statusColor,
                                          int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(0);
        // 在内容布局顶部添加一个纯色的状态栏View
        View statusView = createSolidStatusBarView(activity, statusColor);
        ViewGroup contentLayout = (ViewGroup)drawerLayout.getChildAt(0);
        // The solid bar goes in as the first child of the content ViewGroup, which moves the old
        // first child to index 1.
        contentLayout.addView(statusView, 0);
        //如果不是 LinearLayout 则添加间距
        if ((!(contentLayout instanceof LinearLayout)) && (contentLayout.getChildAt(1) != null)) {
            // Layouts other than LinearLayout can draw the old first child over the new bar, so it
            // gets top padding equal to the bar's height. setPadding also sets its left, right and
            // bottom padding to zero.
            contentLayout.getChildAt(1).setPadding(0,
                    getStatusBarHeight(activity), 0, 0);
        }
        ViewGroup drawer = (ViewGroup)drawerLayout.getChildAt(1);
        // 设置抽屉布局为占满全屏
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        drawer.setFitsSystemWindows(false);

        // The overlay goes into the activity's content frame, not into the drawer, with alpha as
        // its opacity; at alpha 0 it is fully clear.
        addStatusBarView(activity, alpha);
    }

    public static void setDrawerStatusBarNoAlpha(Activity activity,
                                                 DrawerLayout drawerLayout,
                                                 int statusColor) {
        setDrawerStatusBar(activity, drawerLayout, statusColor, 0x00);
    }

    public static void setDrawerStatusBarDefaultAlpha(Activity activity,
                                               DrawerLayout drawerLayout,
                                               int statusColor) {
        setDrawerStatusBar(activity, drawerLayout, statusColor, DEFAULT_ALPHA);
    }

    public static void setDrawerStatusBarView(Activity activity,
                                          DrawerLayout drawerLayout,
                                          int statusColor) {
        Window window = activity.getWindow();
        // Uses the same insertion and padding as setDrawerStatusBar, but through the
        // translucent-status flag instead of a coloured window bar, and adds no overlay.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View statusView = createSolidStatusBarView(activity, statusColor);
        ViewGroup contentLayout = (ViewGroup)drawerLayout.getChildAt(0);
        contentLayout.addView(statusView, 0);
        //如果不是 LinearLayout 则添加间距
        if ((!(contentLayout instanceof LinearLayout)) && (contentLayout.getChildAt(1) != null)) {
            contentLayout.getChildAt(1).setPadding(0,
                    getStatusBarHeight(activity), 0, 0);
        }
        ViewGroup drawer = (ViewGroup)drawerLayout.getChildAt(1);
        // 设置抽屉布局为占满全屏
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        drawer.setFitsSystemWindows(false);
    }

    public static void setDrawerTransparentStatusBar(Activity activity,
                                              DrawerLayout drawerLayout,
                                              int statusColor) {
        StatusBarHelper.setDrawerTransparentLayout(activity, drawerLayout);
        StatusBarHelper.addStatusBarView(activity, statusColor);
    }

    public static void setDrawerTransparentStatusBarDefault(Activity activity,
                                                     DrawerLayout drawerLayout) {
        StatusBarHelper.setDrawerTransparentStatusBar(activity, drawerLayout, DEFAULT_ALPHA);
    }

    public static void setDrawerTransparentLayout(Activity activity,
                                                  DrawerLayout drawerLayout) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(0);

        // No bar view is inserted here, so the padding goes on child 0 of the content itself.
        ViewGroup contentLayout = (ViewGroup)drawerLayout.getChildAt(0);
        //如果不是 LinearLayout 则添加间距
        if ((!(contentLayout instanceof LinearLayout)) && (contentLayout.getChildAt(0) != null)) {
            contentLayout.getChildAt(0).setPadding(0,
                    getStatusBarHeight(activity), 0, 0);
        }
        ViewGroup drawer = (ViewGroup)drawerLayout.getChildAt(1);
        // 设置抽屉布局为占满全屏
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        drawer.setFitsSystemWindows(false);
    }

    public static void setDrawerTranslucentLayout(Activity activity,
                                                  DrawerLayout drawerLayout) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup contentLayout = (ViewGroup)drawerLayout.getChildAt(0);
        // Here the content fits system windows and takes the inset as padding, while the drawer
        // and the drawer layout still extend under the bar.
        contentLayout.setFitsSystemWindows(true);
        contentLayout.setClipToPadding(true);
        ViewGroup drawer = (ViewGroup)drawerLayout.getChildAt(1);
        // 设置抽屉布局为占满全屏
        drawer.setFitsSystemWindows(false);
        drawerLayout.setFitsSystemWindows(false);
    }

    @TargetApi(19)
    private static void setStatusBarTranslucentFlags(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Besides making the status bar transparent with colour 0, this also makes the navigation
        // bar translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(0);
    }

    /**
     * Darkens an RGB colour toward black. Each channel is multiplied by 1 - alpha/255 and rounded,
     * and the result is always fully opaque because the input's alpha byte is dropped. With colour
     * 0xFF8040 and alpha 112 the factor is about 0.561, giving red 143, green 72 and blue 36;
     * alpha 255 gives black.
     */
    private static int blendColor(int color, int alpha) {
        float a = 1F - alpha / 255F;
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        red = (int)(red * a + 0.5);
        green = (int)(green * a + 0.5);
        blue = (int)(blue * a + 0.5);
        return 255 << 24 | red << 16 | green << 8 | blue;
    }
}
