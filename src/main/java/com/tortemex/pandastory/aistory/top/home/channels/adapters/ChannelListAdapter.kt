/*
 * Shows a fixed, non-paged list of ResultItem rows as story cards and diffs updates with
 * ResultItemDiffCallback. Each row gets a StoryViewHolder wired to the shared StoryItemListener,
 * which handles clicks.
 */
package com.tortemex.pandastory.aistory.top.home.channels.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.tortemex.pandastory.R
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener

class ChannelListAdapter(private val callback: StoryItemListener) :
    ListAdapter<ResultItem, ResultItemBaseViewHolder>(ResultItemDiffCallback()) {
    override fun onBindViewHolder(holder: ResultItemBaseViewHolder, position: Int) {
        // Only StoryResultItem rows are bound; any other item type is skipped.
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

    /**
     * Every position reports storyViewType, which differs from the header and paged adapters'
     * types.
     */
    override fun getItemViewType(position: Int): Int = storyViewType

}
