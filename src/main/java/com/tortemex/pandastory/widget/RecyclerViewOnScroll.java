/*
 * A scroll listener that drives a PullLoadMoreRecyclerView from the list's visible range. On every
 * scroll it finds the first and last visible positions for grid, linear or staggered layout
 * managers. It enables swipe-to-refresh only while the first item is at the top and pull refresh
 * is allowed. It calls loadMore when the last item is reached while scrolling forward.
 * setIsLoadMore(true) is called before loadMore so that later scroll events skip loading while
 * isLoadMore reports true.
 */
package com.tortemex.pandastory.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    private PullLoadMoreRecyclerView pullLoadView;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadView) {
        this.pullLoadView = pullLoadView;
    }

    /**
     * Returns the largest per-span position; for example, [7, 9, -1] gives 9. The array needs at
     * least one element.
     */
    private int findMaxPosition(int[] lastPositions) {
        int maxPosition = lastPositions[0];
        for (int position : lastPositions) {
            if (position > maxPosition) {
                maxPosition = position;
            }
        }
        return maxPosition;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItem = 0;
        int lastVisibleItem = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();

        // GridLayoutManager is tested first because it extends LinearLayoutManager. Other layout
        // managers leave both positions at 0.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            // -1 means no item is completely visible, for example when one item is taller than the
            // list, so the last partly visible item is used instead.
            if (lastVisibleItem == -1) {
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == -1) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
            lastVisibleItem = findMaxPosition(lastPositions);
            if (lastVisibleItem == -1) {
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItem = findMaxPosition(lastPositions);
            }
            // Reuses the span array for the first visible positions and reads only span 0.
            firstVisibleItem = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
        }

        // -1 covers an empty list, so refresh can be re-enabled when there is nothing to scroll.
        if (firstVisibleItem == 0 || firstVisibleItem == -1) {
            if (pullLoadView.getPullRefreshEnable()) {
                pullLoadView.setSwipeRefreshEnable(true);
            }
        } else {
            pullLoadView.setSwipeRefreshEnable(false);
        }

        // The dx or dy check limits loading to forward scrolling. With 20 items, a load starts
        // once position 19 is the last visible item and no refresh or load is already running.
        if (pullLoadView.getPushRefreshEnable() &&
                !pullLoadView.isRefresh() &&
                pullLoadView.hasMore() &&
                lastVisibleItem == totalItemCount - 1 &&
                !pullLoadView.isLoadMore() &&
                (dx > 0 || dy > 0)) {
            pullLoadView.setIsLoadMore(true);
            pullLoadView.loadMore();
        }

    }

}
