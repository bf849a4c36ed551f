/*
 * Sets spacing for items in the channel grid. Header rows get a doubled left inset and their own
 * top and bottom margins. Story cells get equal side spacing and only a bottom gap.
 */
package com.tortemex.pandastory.aistory.top.home.channels.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChannelGridSpacingItemDecoration(
    private val spanCount: Int,
    private val topicHorizontalSpacing: Int,
    private val topicVerticalSpacing: Int,
    private val categoryTop: Int,
    private val categoryBottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        @Suppress("UNUSED_VARIABLE") val position = parent.getChildAdapterPosition(view) % spanCount
        // Headers are found by their view holder class rather than by adapter position, so this
        // works wherever the header sits in a concatenated list.
        if (parent.getChildViewHolder(view) is ChannelHeaderAdapter.HeaderBaseViewHolder) {
            outRect.left = topicHorizontalSpacing * 2
            outRect.right = 0
            outRect.top = categoryTop
            outRect.bottom = categoryBottom
        } else {
            outRect.right = topicHorizontalSpacing
            outRect.left = topicHorizontalSpacing
            outRect.top = 0
            outRect.bottom = topicVerticalSpacing
        }
    }
}
