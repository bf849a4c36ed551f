package com.tortemex.pandastory.aistory.top.home.channels.adapters

import androidx.recyclerview.widget.DiffUtil
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.areContentsTheSame

/**
 * Shared by both list adapters. Story items are matched through their areContentsTheSame
 * extension. Content equality and other items compare only itemKey.
 */
class ResultItemDiffCallback : DiffUtil.ItemCallback<ResultItem>() {
    override fun areItemsTheSame(oldItem: ResultItem, newItem: ResultItem): Boolean {
        return if (oldItem is StoryResultItem && newItem is StoryResultItem) {
            oldItem.areContentsTheSame(newItem)
        } else {
            oldItem.itemKey == newItem.itemKey
        }
    }

    override fun areContentsTheSame(oldItem: ResultItem, newItem: ResultItem): Boolean {
        return oldItem.itemKey == newItem.itemKey
    }
}
