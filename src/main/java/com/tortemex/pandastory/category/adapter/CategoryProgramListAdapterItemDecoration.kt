/*
 * Spaces grid items so each row of spanCount columns splits the horizontal gap evenly. Every item
 * also gets the same top and bottom margin.
 */
package com.tortemex.pandastory.category.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryProgramListAdapterItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.run {
            bottom = verticalSpacing
            top = verticalSpacing

            // With spanCount 3 and spacing 30, column 0 gets left 0 and right 20, column 1 gets 10
            // and 10, and column 2 gets 20 and 0, so each inner gap is 30.
            left = column * spacing / spanCount
            right = spacing - ((column + 1) * spacing / spanCount)
        }
    }
}
