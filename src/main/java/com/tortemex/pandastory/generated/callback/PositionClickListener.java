/*
 * Adapts a per-item click callback to View.OnClickListener: each instance keeps the position given
 * at construction and, on every click, passes that position and the clicked view to the callback.
 */
package com.tortemex.pandastory.generated.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    final int position;

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public PositionClickListener(ItemClickCallback itemClickCallback, int position) {
        this.callback = itemClickCallback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

}
