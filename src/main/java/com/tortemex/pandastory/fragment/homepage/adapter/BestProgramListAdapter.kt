/*
 * Paging adapter for the best-programs list: a header row followed by Program rows. The view type
 * chosen per item is passed to BestProgramViewHolder.create, and each Program row receives the
 * shared click listener.
 */
package com.tortemex.pandastory.fragment.homepage.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.tortemex.pandastory.R
import com.tortemex.pandastory.fragment.homepage.data.Program
import com.tortemex.pandastory.fragment.homepage.viewholders.BestProgramViewHolder
import items.HeaderItem
import items.ListItem

class BestProgramListAdapter(private val programProcessor: ProgramClickListener) :
    PagingDataAdapter<ListItem, BestProgramViewHolder>(programDiffCallback()) {
    override fun onBindViewHolder(holder: BestProgramViewHolder, position: Int) {
        // Position 0 is always bound as the header with the best_hint text, whatever item it
        // holds. Every other non-null item is cast to Program, so a header anywhere else would
        // fail the cast. Null placeholders are not bound.
        if (position == 0) {
            val bindingString = holder.itemView.resources.getString(R.string.best_hint)
            holder.bindHeader(bindingString)
        } else getItem(position)?.let {
            holder.bind(
                it as Program,
                programProcessor
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestProgramViewHolder {
        return BestProgramViewHolder.create(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // HeaderItem maps to 0 and Program to 1. Any other item, including a null placeholder,
        // throws.
        return when (getItem(position)) {
            is HeaderItem -> 0
            is Program -> 1
            else -> throw IllegalStateException("Wrong ViewType For Best Program")
        }
    }
}
