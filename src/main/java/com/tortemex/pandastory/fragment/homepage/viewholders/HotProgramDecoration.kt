/*
 * Draws a filled divider under rows of the hot program list. onDraw walks the attached children
 * and asks shouldDrawDivider, which reads adapter view types against HotProgramViewHolder's
 * constants, so the adapter must use those types. The strip runs from leftMargin to the child's
 * right edge, starts bottomMargin below the child, and is thick pixels tall. For example, a child
 * with bottom 200, bottomMargin 4 and thick 2 gets a strip from y 204 to 206.
 */
package com.tortemex.pandastory.fragment.homepage.viewholders

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HotProgramDecoration(val leftMargin: Int, val rightMargin: Int, val bottomMargin: Int,
                           val thick: Int, val dividerColor: Int) : RecyclerView.ItemDecoration() {

    private var paint: Paint

    init {
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = dividerColor
    }

    private fun shouldDrawDivider(view: View, parent: RecyclerView,
                                  state: RecyclerView.State): Boolean {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapterPosition = layoutParams.viewAdapterPosition
        // viewAdapterPosition is negative (NO_POSITION) for a view no longer tied to adapter data,
        // so such a view gets no divider.
        if (adapterPosition < 0) {
            return false
        }
        // 倒数第二个
        if (adapterPosition >= state.itemCount - 1) {
            return false
        }
        // 排除footer和header
        return parent.adapter!!
            .getItemViewType(adapterPosition) != HotProgramViewHolder.TYPE_HEADER &&
                parent.adapter!!
                    .getItemViewType(adapterPosition + 1) != HotProgramViewHolder.TYPE_FOOTER
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // This iterates over every attached child; shouldDrawDivider excludes the last adapter
        // item.
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (shouldDrawDivider(view, parent, state)) {
                c.drawRect(leftMargin.toFloat(), view.bottom + bottomMargin + 0f,
                    view.right.toFloat(), view.bottom + bottomMargin + thick + 0f, paint)
            }
        }
    }
}
