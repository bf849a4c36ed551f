/*
 * Callbacks for a tapped story, with or without its list position.
 */
package com.tortemex.pandastory.aistory.top.home.channels.hot

import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem

// Callbacks for story items
interface StoryItemListener {
    fun onItemClick(item: StoryResultItem)
    fun onItemClickAt(item: StoryResultItem, position: Int)
}
