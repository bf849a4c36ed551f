/*
 * Inflates a SwipeRefreshLayout holding a RecyclerView into itself and forwards the list's events
 * to up to three listeners. A swipe down sets isRefresh and calls both refresh listeners; the
 * public loadMore calls both load-more listeners. When the data has arrived, the screen calls
 * stopLoading to clear both flags and hide the spinner. Scroll state changes are reported
 * separately as start and end.
 */
package com.tortemex.pandastory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortemex.pandastory.R;

/**
 * A RecyclerView inside a pull-to-refresh layout (R.layout.pull_loadmore_layout) that also asks
 * for the next page when the list is scrolled to its last item (RecyclerViewOnScroll).
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean hasMore = true;
    /**
     * Set by a swipe refresh and cleared only by stopLoading.
     */
    private boolean isRefresh = false;
    /**
     * loadMore does not set this flag; whoever starts a load-more marks it through setIsLoadMore,
     * and stopLoading clears it.
     */
    private boolean isLoadMore = false;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    private OnPullLoadMoreListener pullLoadMoreListener;
    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Inflates the list once; later calls do nothing. */
    public void initView() {
        if (recyclerView != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.pull_loadmore_layout, this, true);
        // The layout's root, the first child added to this view, is taken as the
        // SwipeRefreshLayout; a layout with a different root would fail this cast.
        swipeRefreshLayout = (SwipeRefreshLayout) getChildAt(0);
        recyclerView = findViewById(R.id.recycler_view);
        // The list is vertical and linear by default; setGridLayout replaces this.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only idle and dragging are reported. Settling after a fling gives no call, so
                // onScrollEnd comes when the fling stops.
                if (scrollListener == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollListener.onScrollEnd();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollListener.onScrollStart();
                }
            }
        });
        // SwipeRefreshLayout shows its spinner by itself when swiped, and it stays until
        // stopLoading turns refreshing off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Replacing the layout manager also drops the old one's scroll position.
     */
    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setPullRefreshEnable(boolean enable) {
        // The flag and the swipe gesture change together; setSwipeRefreshEnable alone changes only
        // the gesture.
        pullRefreshEnable = enable;
        setSwipeRefreshEnable(enable);
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void refresh() {
        // The flag is set before the listeners run, so a listener that checks isRefresh already
        // sees true.
        isRefresh = true;
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onPullRefresh();
        }
    }

    /**
     * Unlike refresh, this does not set isLoadMore; callers mark it through setIsLoadMore if they
     * rely on the flag.
     */
    public void loadMore() {
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onLoadMore();
        }
        if (refreshListener != null) {
            refreshListener.onPushRefresh();
        }
    }

    /** Ends a refresh or a load-more, so the next one can start. */
    public void stopLoading() {
        isRefresh = false;
        isLoadMore = false;
        // Also hides the swipe spinner; with nothing loading, it only rewrites flags that are
        // already false.
        swipeRefreshLayout.setRefreshing(false);
    }

    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onPullRefresh();

        void onPushRefresh();
    }

    public interface OnScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }
}
