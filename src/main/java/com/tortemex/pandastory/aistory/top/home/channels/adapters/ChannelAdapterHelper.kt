/*
 * Holds the view-type constants used by the channel adapters, plus two grid helpers. One widens
 * matching positions to a full row; the other finds which child of a ConcatAdapter holds a
 * combined position.
 */
package com.tortemex.pandastory.aistory.top.home.channels.adapters

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

const val headerViewType = 100

const val storyViewType = 200

const val pagedStoryViewType = 300

/**
 * Wraps the current lookup instead of replacing it, so positions where range is false keep their
 * earlier span size.
 */
fun GridLayoutManager.setFullSpanForRange(range: (Int) -> Boolean) {
    val oldLookup = spanSizeLookup
    val columnCount = spanCount
    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (range(position)) {
                columnCount
            } else {
                oldLookup.getSpanSize(position)
            }
        }
    }
}

/**
 * Subtracts each child's item count in order. With counts 1 and 10, position 4 becomes 3 in the
 * second adapter. Positions past the end return null.
 */
fun ConcatAdapter.findAdapterForPosition(position: Int): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
    var pos = position
    for (adapter in adapters) {
        if (pos >= adapter.itemCount) {
            pos -= adapter.itemCount
        } else {
            return if (pos < 0) {
                null
            } else {
                adapter
            }
        }
    }
    return null
}
