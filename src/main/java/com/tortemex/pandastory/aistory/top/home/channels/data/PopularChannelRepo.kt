/*
 * Supplies the popular channel's query to NormalChannelRepo's paging: sort type "2" and the page
 * size.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class PopularChannelRepo @Inject constructor(
  @Named("staticAPI") private val storyApi: StoryService,
  @Named("defaultPageSize") val pageSize: Int = 20
) : NormalChannelRepo(storyApi, pageSize) {

  override fun createQueryParams() = hashMapOf<String, String>().apply {
    put("sortType", "2")
    put("perPage", pageSize.toString())
  }

  /**
   * Calls listStory directly with the caller's map, outside the paging flow, so none of the sort,
   * page size or user fields are added.
   */
  suspend fun fetchStories(queryMap: HashMap<String, String>) = storyApi.listStory(queryMap)
}
