/*
 * Shows rows delivered by Paging as story cards. It uses the same holder, layout and diff callback
 * as ChannelListAdapter but reports pagedStoryViewType.
 */
package com.tortemex.pandastory.aistory.top.home.channels.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import com.tortemex.pandastory.R
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener

/**
 * paging item
 *
 */
class ChannelPageListAdapter(private val callback: StoryItemListener) :
    PagingDataAdapter<ResultItem, ResultItemBaseViewHolder>(ResultItemDiffCallback()) {

    override fun onBindViewHolder(holder: ResultItemBaseViewHolder, position: Int) {
        // getItem returns null for placeholders that have not loaded yet, and those rows stay
        // unbound. The call also tells Paging which position is in view, which drives loading of
        // further pages.
        getItem(position)?.let {
            if (it is StoryResultItem) holder.bind(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultItemBaseViewHolder {
        return StoryViewHolder(
            callback,
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_item_channel_story,
                parent,
                false
            )
        )
    }

    override fun getItemViewType(position: Int): Int = pagedStoryViewType
}
