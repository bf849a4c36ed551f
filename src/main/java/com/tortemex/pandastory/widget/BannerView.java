/*
 * Shows a looping, auto-advancing carousel of caller-supplied views in the child ViewPager, with
 * one indicator dot per real page. The list given to setData is treated as padded: its first and
 * last entries are edge pages, so only size minus two dots are made. Once the pager settles on an
 * edge page, it is swapped without animation for the real page at the other end. onFinishInflate
 * must run before setData or setupPager, because it looks up the pager and dot layout, installs
 * the fixed-duration scroller and creates the timer task. A touch down pauses the timer and an up
 * or cancel restarts it.
 */
package com.tortemex.pandastory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.util.DelayedTask;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class BannerView extends RelativeLayout {
    private static final String TAG = "Banner";
    private static final int FIRST_PAGE = 1;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private Context context;
    /**
     * Page index the pager should rest on. It starts at the first real page, is bumped by the
     * timer and is normalized in onPageSelected.
     */
    private int currentPosition = FIRST_PAGE;
    private FixedSpeedScroller scroller;


    private ArrayList<View> viewList = null;
    private DelayedTask autoScroller;
    /**
     * Set on each page selection so the idle-state handler re-applies currentPosition and restarts
     * the timer once per settle.
     */
    private boolean pendingReset = false;
    /**
     * Delay passed to each autoScroller.start call; changing it affects only later starts.
     */
    private long interval = 10000;
    private ListView listView;


    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each dot starts disabled so that setCurrentDot can enable exactly one. The margins are raw
     * pixels, not density-scaled.
     */
    private void addDot(int position) {
        ImageView dot = (ImageView) View.inflate(context, R.layout.banner_point, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 7;
        layoutParams.rightMargin = 7;
        dot.setLayoutParams(layoutParams);
        dot.setEnabled(false);
        dotLayout.addView(dot);
    }


    /**
     * Maps a pager index to a dot index: 0 goes to the last dot, dot count plus one goes to dot 0,
     * and any other index goes to index minus one. With 5 views and 3 dots, index 4 lights dot 0
     * and index 2 lights dot 1.
     */
    private void setCurrentDot(int currentPost) {

        if (viewPager.getAdapter().getCount() == 0) {
            return;
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            dotLayout.getChildAt(i).setEnabled(false);
        }

        int b = 0;
        if (currentPost == 0) {
            b = dotLayout.getChildCount() - 1;
        } else if (currentPost == (dotLayout.getChildCount() + 1)) {
            b = 0;
        } else {
            b = currentPost - 1;
        }

        // Guards indexes past the dot count, for example when two or fewer views leave no dots at
        // all.
        if (dotLayout.getChildAt(b) != null) {
            dotLayout.getChildAt(b).setEnabled(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the children see the event, so any touch pauses auto-scroll until the finger
        // lifts or the gesture is cancelled. The action is not masked, so extra-finger pointer
        // events fall to the default case. The event is always passed on.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After this call, setData, setupPager and page callbacks would dereference nulled fields.
     * start/stopAutoScroll do nothing, because they check autoScroller for null.
     */
    public void release() {
        if (autoScroller != null) {
            autoScroller.release();
        }
        autoScroller = null;
        viewList = null;
        viewPager = null;
        context = null;
        dotLayout = null;
    }

    /**
     * 给view设置数据的方法
     *
     * @param dataList ： 轮播的页面view列表
     */

    public void setData(ArrayList<View> dataList, ListView lv) {
        listView = lv;
        viewList = dataList;
        // The adapter wraps the caller's list itself rather than a copy.
        ViewListPagerAdapter viewListPagerAdapter = new ViewListPagerAdapter(viewList);
        viewPager.setAdapter(viewListPagerAdapter);
        //加点
        dotLayout.removeAllViews();
        // Size minus two skips the two edge pages; for example, 5 views give 3 dots.
        for (int i = 0; i < viewList.size() - 2; i++) {
            addDot(i);
        }
        // Restores currentPosition without animation and then arms the timer. That position is
        // FIRST_PAGE on the first call, but on later calls it is whatever page was last reached.
        viewPager.setCurrentItem(currentPosition, false);
        startAutoScroll();
    }

    //初始化控件
    public void setupPager() {
        // 让viewpager左右页面露出一部分
        viewPager.setClipToPadding(false);
        // The padding is in raw pixels. With clipping off, neighbouring pages show in the 50-pixel
        // side strips, and ScalePageTransformer reads the left padding to re-centre its positions.
        viewPager.setPadding(50, 50, 50, 0);
        // 设置两页的间距
        viewPager.setPageMargin(0);

        viewPager.setPageTransformer(true, new ScalePageTransformer());
    }

    public void startAutoScroll() {
        if (autoScroller != null) {
            autoScroller.start(interval);
        }
    }

    public void stopAutoScroll() {
        if (autoScroller != null) {
            autoScroller.cancel();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.vp);
        //改动滑动速度

        try {
            // Replaces ViewPager's private mScroller by reflection so every animated page change
            // takes FixedSpeedScroller's fixed duration. If the field lookup fails, the default
            // scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new FixedSpeedScroller(viewPager.getContext(), new LinearInterpolator());
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            // 反射失败时沿用默认的Scroller
        }

        viewPager.addOnPageChangeListener(pageChangeListener);
        dotLayout = (LinearLayout) findViewById(R.id.point_layout);
        // Each trigger advances currentPosition by one and animates there. The resulting
        // onPageSelected normalizes the index, and the idle callback restarts the timer, which
        // forms the repeating cycle.
        autoScroller = new DelayedTask(new DelayedTask.TaskCallback() {
            @Override
            public void onTriggered(Object param, DelayedTask sender) {
                currentPosition++;

                viewPager.setCurrentItem(currentPosition, true);
            }
        }, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event keeps the gesture routed to this view even when the children
        // decline it, so dispatchTouchEvent also sees the matching up and auto-scroll resumes.
        return true;
    }

    public void setInterval(long time) {
        interval = time;
    }


    // 改变viewpager的滑动速度（固定滚动时间）
    public class FixedSpeedScroller extends Scroller {

        /**
         * Both startScroll overloads ignore any requested duration and use this value, so swipe
         * settles and programmatic moves all last 600 ms.
         */
        private int scrollDuration = 600;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {

            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }

    /**
     * viewpager适配器
     */
    private class ViewListPagerAdapter extends PagerAdapter {

        private final ArrayList<View> views;


        public ViewListPagerAdapter(ArrayList<View> views) {

            this.views = views;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {//销毁view
            // An out-of-range position is printed and skipped rather than thrown, and the
            // container is left as it is.
            View x = null;
            try {
                x = views.get(position);
            } catch (IndexOutOfBoundsException e) {
                x = null;
                e.printStackTrace();
            }
            if (null != x) {
                container.removeView(x);
            }
        }

        @Override
        public int getCount() {
            int size = 0;
            if (views != null) {
                size = views.size();
            }
            return size;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { //实例化view
            // Adds the list's own view at child index 0 and returns that same view as the page
            // key, which isViewFromObject compares by identity. Each view must not already have
            // another parent, or addView throws.
            container.addView(views.get(position), 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Waits until the scroll comes to rest, so the jump from an edge page to its real
            // counterpart happens after the animation has finished.
            if (state == ViewPager.SCROLL_STATE_IDLE && pendingReset) {
                pendingReset = false;
                viewPager.setCurrentItem(currentPosition, false);
                startAutoScroll();
            }
        }

        @Override
        public void onPageSelected(int position) {
            pendingReset = true;
            // With 5 views, selecting index 4 sets currentPosition to 1, selecting index 0 sets it
            // to 3, and indexes 1 to 3 are kept as they are.
            if (position >= (viewList.size() - 1)) {
                currentPosition = FIRST_PAGE;
            } else if (position < FIRST_PAGE) {
                currentPosition = viewList.size() - 2;
            } else {
                currentPosition = position;
            }
            setCurrentDot(currentPosition);
        }
    };

    /**
     * Same as setData with no ListView.
     */
    public void setList(ArrayList<View> l) {
        setData(l, null);
    }
}
