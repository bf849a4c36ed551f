package com.tortemex.pandastory.aistory.top.home.channels.adapters

import androidx.recyclerview.widget.DiffUtil
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.areContentsTheSame

/**
 * Shared by both list adapters. Items are the same when their itemKey matches; story contents
 * compare through their areContentsTheSame extension, other items only by itemKey.
 */
class ResultItemDiffCallback : DiffUtil.ItemCallback<ResultItem>() {
    override fun areContentsTheSame(oldItem: ResultItem, newItem: ResultItem): Boolean {
        return if (oldItem is StoryResultItem && newItem is StoryResultItem) {
            // A like changes the bound item in place, so a row still bound to an older copy is
            // bound again to the adapter's current one.
            oldItem === newItem && oldItem.areContentsTheSame(newItem)
        } else {
            oldItem.getItemKey() == newItem.getItemKey()
        }
    }

    override fun areItemsTheSame(oldItem: ResultItem, newItem: ResultItem): Boolean {
        return oldItem.getItemKey() == newItem.getItemKey()
    }
}
