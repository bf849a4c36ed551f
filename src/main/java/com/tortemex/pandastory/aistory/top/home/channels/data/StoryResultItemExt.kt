/*
 * Compares two story items by id, status, title, cover, isLike and is_public only. A change to
 * likes, audio or other fields still counts as the same content.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

fun StoryResultItem.areContentsTheSame(resultItem: StoryResultItem): Boolean {
  if (resultItem.getStory().id != getStory().id) return false
  if (resultItem.getStory().status != getStory().status) return false
  if (resultItem.getStory().title != getStory().title) return false
  if (resultItem.getStory().cover != getStory().cover) return false
  if (resultItem.getStory().isLike != getStory().isLike) return false
  if (resultItem.getStory().is_public != getStory().is_public) return false
  return true
}
