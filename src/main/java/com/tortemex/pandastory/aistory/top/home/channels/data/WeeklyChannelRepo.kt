/*
 * Query for the weekly channel: sort type "2", like the popular channel, plus days "7" to load
 * only the past week's data.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

import com.tortemex.pandastory.aistory.infrastructure.network.StoryService

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class WeeklyChannelRepo @Inject constructor(
  @Named("staticAPI") private val storyApi: StoryService,
  @Named("defaultPageSize") val pageSize: Int = 20
) : NormalChannelRepo(storyApi, pageSize) {

  override fun createQueryParams() = hashMapOf<String, String>().apply {
    put("sortType", "2")
    put("perPage", pageSize.toString())
    // This page entry is replaced by load on every request, so the value here is never what gets
    // sent.
    put("page", "1") //默认是从第一页开始加载
    put("days", "7") //加载过去7天的数据
  }
}
