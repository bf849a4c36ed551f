package com.tortemex.pandastory.aistory.top.home.channels.data

class StoryResultItem(private val story: Story) : ResultItem{

  private val shareUrl: String

  /**
   * For story id 42 this gives "story_42".
   */
  override fun getItemKey(): String {
    return "story_${story.id}"
  }

  fun getStory() = story

  fun getShareUrl() = shareUrl

  /**
   * Fixed at construction from story id.
   */
  init {
    shareUrl = "https://app.example/result?id=${story.id}"
  }

}
