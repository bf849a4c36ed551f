/*
 * Wraps a Story as a paged entry. Its key is "story_" plus the id, so id 42 gives "story_42". The
 * share link appends ?id= to Content_URL once, at construction.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

import com.tortemex.pandastory.webview.jsbridge.Content_URL

class StoryResultItem(private val story: Story) : ResultItem{

  private val shareUrl: String

  override fun getItemKey(): String {
    return "story_${story.id}"
  }

  fun getStory() = story

  fun getShareUrl() = shareUrl

  init {
    shareUrl = "$Content_URL?id=${story.id}"
  }

}
