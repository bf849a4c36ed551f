/*
 * Supplies the newest channel's query to the shared paging in NormalChannelRepo: sort type "1" and
 * the page size. NormalChannelRepo adds the page number, the user id and the token.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class NewestChannelRepo @Inject constructor(
  @Named("staticAPI") private val storyApi: StoryService,
  @Named("defaultPageSize") val pageSize: Int = 20
) : NormalChannelRepo(storyApi, pageSize) {

  override fun createQueryParams() = hashMapOf<String, String>().apply {
    put("sortType", "1")
    put("perPage", pageSize.toString())
  }
}
