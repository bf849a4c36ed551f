/*
 * Binds one StoryResultItem and its list position into the channel story layout. The click handler
 * is set once, when the holder is created.
 */
package com.tortemex.pandastory.aistory.top.home.channels.adapters

import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener
import com.tortemex.pandastory.databinding.LayoutItemChannelStoryBinding

class StoryViewHolder(
    private val callback: StoryItemListener,
    private val binding: LayoutItemChannelStoryBinding,
) :
    ResultItemBaseViewHolder(binding.root) {
    override fun bind(resultItem: ResultItem, position: Int) {
        if (resultItem is StoryResultItem) {
            binding.apply {
                setPosition(position)
                setStoryItem(resultItem)
                // Applies the new values at once instead of on the next frame, so a recycled row
                // does not briefly show its previous story.
                executePendingBindings()
            }
        }
    }

    init {
        binding.setClickHandler(callback)
    }
}
