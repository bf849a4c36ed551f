/*
 * Generic RecyclerView adapter that can place one optional header view at adapter position 0 ahead
 * of a list of items. Subclasses supply the item holders and the binding. When a header is set,
 * every item's adapter position is its list index plus one, and the count, the view type and the
 * binding all account for that shift. In grid and staggered layouts the header spans the full row.
 * The click listener is given the list index rather than the adapter position.
 */
package com.tortemex.pandastory.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; subclasses cannot use their own types, because item
     * rows always report VIEW_TYPE_ITEM.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private View headerView;
    /**
     * setItems replaces this reference with the caller's list without copying it, so later changes
     * the caller makes to that list show up here.
     */
    private ArrayList<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public abstract RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, final int position, final T item);

    public BaseRecyclerAdapter() {
    }

    /**
     * Appends the items and redraws the whole list.
     */
    public void addItems(ArrayList<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<T> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // Announces position 0 as an insertion each time it is called, even when a header was
        // already present.
        notifyItemInserted(0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // With a GridLayoutManager, the header row takes glm.getSpanCount() spans and every item
        // takes one; with 3 spans, the header fills 3 columns and the items fill 1 each. This only
        // applies when the layout manager is set before the adapter is attached.
        if (lm instanceof GridLayoutManager) {
            //这里是针对GridLayoutManager的情况处理
            final GridLayoutManager glm = (GridLayoutManager) lm;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == VIEW_TYPE_HEADER ? glm.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder wraps the stored view as it is, so there is nothing to bind.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            return;
        }
        // The data index comes from the position argument, not from the holder's layout position.
        final int dataPosition = headerView != null ? position - 1 : position;
        final T item = items.get(dataPosition);
        bindItem(holder, dataPosition, item);
        // The listener is only attached during binding, so rows that were already bound before
        // setOnItemClickListener keep no handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRecyclerAdapter.this.onItemClickListener.onItemClick(dataPosition, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a header gives 6 rows, and an empty list with a header gives 1
        // row.
        return this.headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is an item, position 0 included.
        if (headerView == null) {
            return VIEW_TYPE_ITEM;
        } else if (position == 0) {
            return VIEW_TYPE_HEADER;
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header holders are created here and never by the subclass.
        if (headerView != null && viewType == VIEW_TYPE_HEADER) {
            return new Holder(headerView);
        }

        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // In a staggered grid, row 0 spans all columns only when a header is set.
            if (headerView != null && holder.getLayoutPosition() == 0) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Plain holder used only to wrap the header view.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The adapter's field holds this interface as a raw type, so the item is passed without a type
     * check.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T audio);
    }
}
