/*
 * Paging adapter for the hot-programs list, with header, program and footer rows. Each row's view
 * type comes from its item's class and is handed to HotProgramViewHolder.create. Only Program rows
 * receive the click listener.
 */
package com.tortemex.pandastory.fragment.homepage.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.tortemex.pandastory.fragment.homepage.data.Program
import com.tortemex.pandastory.fragment.homepage.viewholders.HotProgramViewHolder
import items.FooterItem
import items.HeaderItem
import items.ListItem

class HotProgramListAdapter(private val programProcessor: ProgramClickListener) :
    PagingDataAdapter<ListItem, HotProgramViewHolder>(programDiffCallback()) {
    override fun onBindViewHolder(holder: HotProgramViewHolder, position: Int) {
        // Binding also follows the item's class. Headers get a fixed title string, and Programs
        // are bound with the listener. Footer items and null placeholders are left as created.
        when (getItem(position)) {
            is HeaderItem -> {
                holder.bindHeader("热/门/专/辑")
            }
            is Program -> {
                holder.bind(getItem(position) as Program, programProcessor)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotProgramViewHolder {
        return HotProgramViewHolder.create(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // Types are header 0, program 1 and footer 2. Any other item, including a null
        // placeholder, throws.
        return when (getItem(position)) {
            is HeaderItem -> 0
            is Program -> 1
            is FooterItem -> 2
            else -> throw IllegalStateException("Wrong ViewType For Best Program")
        }
    }
}
