/*
 * A horizontally scrolling strip of tabs, one per page of a bound ViewPager, with a colored line
 * under the active tab that slides between tabs as the pager scrolls. setViewPager registers the
 * strip as the pager's page change listener and builds the tabs from the adapter's titles.
 * setCurrentItem then marks the chosen tab, recolors the tab texts and posts a scroll that centers
 * that tab. Page callbacks update currentPage, nextPage and positionOffset, which onDraw reads to
 * place the line, and each callback is passed on to an optional outer listener. A pager with an
 * adapter must be bound before setCurrentItem or notifyDataSetChanged is called.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.util.ScreenUtil;

public class CustomTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness of the line, measured up from the bottom edge; taken from styled attribute index
     * 1, or the default tab-height dimension.
     */
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * currentPage, nextPage and positionOffset are written by the page callbacks and read by
     * onDraw; an offset of 0 puts the line under currentPage, and an offset of 1 puts it under
     * nextPage.
     */
    private int currentPage;
    private int nextPage;
    private float positionOffset;
    private final IcsLinearLayout tabContainer;
    private int selectedItem;
    /**
     * Pending centering scroll, kept so it can be cancelled when replaced or detached and posted
     * again on attach; it sets itself back to null once it has run.
     */
    private Runnable scrollRunnable;
    /**
     * Maximum width of a single tab, derived from the measured width of this view;
     * -1 when tabs are not limited.
     */
    private int maxTabWidth;
    /**
     * Last scroll state from the pager; onPageSelected reads it to tell an idle jump from a drag.
     */
    private int scrollState;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private static final CharSequence EMPTY_TITLE = "";

    public CustomTabPageIndicator(Context context) {
        this(context, null);
    }

    public CustomTabPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.CustomPageIndicatorStyle);
    }

    public CustomTabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);

        int defaultColor = getResources().getColor(R.color.brown);
        int defaultTabHeight = getResources().getDimensionPixelSize(
                R.dimen.default_title_indicator_tab_height);
        // Attributes are read by index: 0 is the line color and 1 is the line height.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabPageIndicator, defStyle, 0);
        indicatorPaint.setColor(a.getColor(0, defaultColor));
        indicatorHeight = (int)a.getDimension(1, defaultTabHeight);
        a.recycle();

        // Add the tab container
        tabContainer = new IcsLinearLayout(context, R.attr.CustomPageIndicatorStyle);
        tabContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The container wraps its content width, so it can grow wider than this view and be
        // scrolled.
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The tag holds the page index that the click listener reads back. A weight of 1 lets tabs
     * share extra width when fill-viewport stretches the container.
     */
    private void addTab(final int position, CharSequence text) {
        LayoutInflater from = LayoutInflater.from(getContext());
        View tabView = from.inflate(R.layout.tab_with_yellow, null);
        TextView textView = tabView.findViewById(R.id.tabText);
        tabView.setTag(position);
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);

        textView.setText(text);

        tabContainer.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * The scroll is posted so that it runs after layout, when the tab's position and size are
     * valid, and any earlier pending scroll is dropped so only the latest target is used. For
     * example, a tab with left 900 and width 200 in a 600-wide view gives 900 - (600 - 200) / 2 =
     * 700, which centers the tab.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            public void run() {
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                scrollRunnable = null;
            }
        };

        post(scrollRunnable);
    }

    @Override
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title);
        }
        if (selectedItem >= count) {
            selectedItem = count - 1;
        }
        setCurrentItem(selectedItem);
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * The tag string is parsed back into the page index. The reselect callback fires only when the
     * tapped tab was already the pager's current page.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        public void onClick(View view) {
            int oldSel = viewPager.getCurrentItem();
            int newSel = Integer.valueOf(view.getTag().toString()).intValue();
            viewPager.setCurrentItem(newSel);
            if (oldSel == newSel && tabReselectedListener != null) {
                tabReselectedListener.onTabReselected(newSel);
            }
        }
    };

    /**
     * GONE removes the dot from the tab's layout instead of just hiding it; the position must be
     * an existing tab index.
     */
    public void setDotVisible(boolean visible, int position) {
        View view = tabContainer.getChildAt(position);
        ImageView img = view.findViewById(R.id.dot);
        if (visible)
            img.setVisibility(VISIBLE);
        else
            img.setVisibility(GONE);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw indicator line
        if (viewPager == null) {
            return;
        }

        final int tabCount = viewPager.getAdapter().getCount();
        if (tabCount == 0) {
            return;
        }

        // After the adapter shrinks, the last page is selected and this frame is skipped.
        if (currentPage >= tabCount) {
            setCurrentItem(tabCount - 1);
            return;
        }

        // onPageScrolled sets nextPage to position + 1, which can point past the last tab.
        if (nextPage >= tabCount) {
            nextPage = tabCount - 1;
        }

        View currentTab = tabContainer.getChildAt(currentPage);
        View nextTab = tabContainer.getChildAt(nextPage);
        if (currentTab != null && nextTab != null) {
            float lineLeft = currentTab.getLeft()
                    + ((nextTab.getLeft() - currentTab.getLeft()) * positionOffset);
            float lineRight = currentTab.getRight()
                    + ((nextTab.getRight() - currentTab.getRight()) * positionOffset);

            float lineTop = getPaddingTop() + (getHeight() - indicatorHeight);
            float lineBottom = getHeight();
            canvas.drawRect(lineLeft + 120, lineTop - ScreenUtil.dipToPx(getContext(),1), lineRight - 120, lineBottom, indicatorPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        
        final int childCount = tabContainer.getChildCount();
        if (childCount > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
            	maxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.40F);
            } else {
            	maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
        	maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When an exact width changes, the tab is centered again for the new width.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(selectedItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        nextPage = position + 1;
        this.positionOffset = positionOffset;
        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // When idle, the line jumps straight to the page; while dragging or settling,
        // onPageScrolled moves it instead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            nextPage = position;
            positionOffset = 0;
            invalidate();
        }

        setCurrentItem(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        setDotVisible(false,position);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedItem = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = tabContainer.getChildAt(i);
            TextView textView = tab.findViewById(R.id.tabText);
            final boolean isSelected = i == item;
            tab.setSelected(isSelected);
            textView.setTextColor(getResources().getColor(R.color.white));
            if (isSelected) {
                scrollToTab(item);
                textView.setTextColor(getResources().getColor(R.color.brown));
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Clear us from the old pager.
            viewPager.removeOnPageChangeListener(this);
        }
        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Measures once and, if wider than maxTabWidth, measures again at exactly that width; a
     * maxTabWidth of zero or below applies no limit.
     */
    class MaxWidthRelativeLayout extends RelativeLayout {
       private int limit;

        public MaxWidthRelativeLayout(Context context) {
            super(context, null, R.attr.CustomPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (CustomTabPageIndicator.this.maxTabWidth > 0
                    && getMeasuredWidth() > CustomTabPageIndicator.this.maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(CustomTabPageIndicator.this.maxTabWidth,
                        MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        public int getLimit() {
            return limit;
        }
    }

    private OnTabReselectedListener tabReselectedListener;

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    /**
     * Called from the tab click listener when the tapped tab is already the current page.
     */
    public static interface OnTabReselectedListener {
        public abstract void onTabReselected(int position);
    }

}
