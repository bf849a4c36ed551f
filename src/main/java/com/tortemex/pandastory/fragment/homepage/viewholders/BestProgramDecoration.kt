package com.tortemex.pandastory.fragment.homepage.viewholders

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the two-column best program grid, whose position 0 is the full-width header: the
 * left column keeps leftMargin from the edge, the right column rightMargin, the two columns are
 * middleMargin apart and every program row has bottomMargin below it.
 */
class BestProgramDecoration(val leftMargin: Int, val middleMargin: Int, val rightMargin: Int,
                            val bottomMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) {
            return
        }
        if ((position - 1) % 2 == 0) {
            outRect.set(leftMargin, 0, middleMargin / 2, bottomMargin)
        } else {
            outRect.set(middleMargin / 2, 0, rightMargin, bottomMargin)
        }
    }
}
