/*
 * Builds the paged channel feed shared by the newest, popular and weekly repos. getChannelList
 * creates a Pager whose factory makes a StoryChannelDataSource from the subclass's
 * createQueryParams plus the current user's id and token. Each load writes the page number into
 * that same map, calls listStoryPaged and turns the response into a Page or an Error.
 */
package com.tortemex.pandastory.aistory.top.home.channels.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.tortemex.pandastory.aistory.infrastructure.APIFailedException
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService

import java.io.IOException

import kotlinx.coroutines.flow.Flow

import retrofit2.HttpException

/**
 * 频道列表的分页仓库，查询参数由子类的createQueryParams提供
 * */
abstract class NormalChannelRepo(private val storyApi: StoryService, private val pageSize: Int = 20) : UserInfoHolder() {


  /**
  当getChannelList被调用时，首先创建一个Pager实例，并使用PagingConfig设置数据分页的参数，如每页的大小和预取距离（用于预加载数据）。接着，通过pagingSourceFactory创建PagingSource，StoryChannelDataSource。最后，方法返回一个Flow，它持续提供分页数据。
   * */
  override fun getChannelList(): Flow<PagingData<ResultItem>> {
    // A prefetchDistance of one page makes Paging request the next page once the visible list
    // comes within pageSize items of the loaded end.
    val pager = Pager(
      config = PagingConfig(
        pageSize = pageSize, prefetchDistance = 1 * pageSize, enablePlaceholders = true
      ),
      initialKey = null,
      pagingSourceFactory = {
        StoryChannelDataSource(storyApi, pageSize, this.createQueryParams().apply {
          // With no user, userId falls back to "empty_userId", while the next line's return@apply
          // leaves the token key out entirely when there is no user or no token.
          put("userId", getUserInfo()?.userId ?: "empty_userId")
          put("token", getUserInfo()?.token ?: return@apply)
        })
      }
    )
    return pager.flow
  }

  /**  这个类实现的是一个分页数据源
   * PagingSource< K , V> 描述了如何从网络中加载分页的数据。它将对数据的访问抽象成了 load() 和 getRefreshKey() 方法。
   *
   * Key 表示用来获取数据的键，这里是页码。Value 表示数据本身。
   *
   * Query Parameters: queryMap 是一个包含查询参数的哈希表，这些参数用于构建 API 请求。
   * `load`: 使用 storyApi 的 listStoryPaged 方法加载一页数据，根据 API 响应，构建 LoadResult。
   * `getRefreshKey`: 当前实现返回 null 表示刷新时从头开始重新加载数据。
   */
  inner class StoryChannelDataSource(
    private val storyApi: StoryService,
    private val pageSize: Int,
    private val queryMap: HashMap<String, String>
  ) : PagingSource<Int, ResultItem>() {

    /**
     * 返回值是LoadResult对象：请求成功时为Page，失败或出现异常时为Error
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ResultItem> {
      try {
        val nextPageNumber = params.key ?: 1
        // queryMap is shared by every load of this source, so the page key is overwritten in place
        // on each call.
        queryMap["page"] = nextPageNumber.toString() //首次加载时key为空，从第1页开始
        val response = storyApi.listStoryPaged(queryMap)
        return if (response.isSuccess()) {
          val total = response.data?.total ?: 0
          // Example with pageSize 20 and total 45: page 2 covers 40 items, so nextKey is 3. Page 3
          // covers 60, which is at least 45, so paging stops. A missing total counts as 0 and
          // stops after page 1.
          val nextKey = if (nextPageNumber * pageSize >= total) null else nextPageNumber + 1 //已加载的条数达到总数时没有下一页
          LoadResult.Page(
            data = response.data?.list?.map { StoryResultItem(it)  } ?: ArrayList(),
            prevKey = null,
            nextKey = nextKey
          )
        } else {
          LoadResult.Error(APIFailedException(response))
        }
      } catch (e: IOException) { // IOException for network failures.
        return LoadResult.Error(e)
      } catch (e: HttpException) { // HttpException for any non-2xx HTTP status codes.
        return LoadResult.Error(e)
      }
    }

    override fun getRefreshKey(state: PagingState<Int, ResultItem>): Int? {
      return null //这段代码的意思是刷新之后从头再来加载
    }
  }

  /**
   * Each call should return a new mutable map, because the factory adds user fields to it and load
   * adds the page number.
   */
  abstract fun createQueryParams(): HashMap<String, String>
}
