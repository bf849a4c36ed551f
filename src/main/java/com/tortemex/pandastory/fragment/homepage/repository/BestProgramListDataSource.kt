/*
 * Supplies the featured program list to the Paging library one page at a time, moving forward only
 * with 1-based page numbers. A non-zero result code, an IOException or an HttpException becomes
 * LoadResult.Error instead of being thrown.
 */
package com.tortemex.pandastory.fragment.homepage.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.lansavel.pandatv.network.PandaApi
import java.io.IOException
import com.tortemex.pandastory.fragment.homepage.data.Program
import retrofit2.HttpException

class BestProgramListDataSource(
  private val api: PandaApi,
  private val pageSize: Int
) : PagingSource<Int, Program>() {


  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Program> {
    try {

      // A null key marks the first load, which starts at page 1.
      val nextPageNum = params.key ?: 1

      val res =
        api.getJingpinPage(pageIndex = nextPageNum, pageSize = pageSize)

      if (res.code == 0) {
        // With totalPage 3, page 2 gives nextKey 3, and page 3 gives null, which ends paging.
        val nextKey = if (res.totalPage <= nextPageNum) {
          null
        } else {
          nextPageNum + 1
        }
        return LoadResult.Page(
          data = res.data ?: emptyList(),
          prevKey = null,
          nextKey = nextKey
        )
      } else {
        return LoadResult.Error(APIFailedException(res))
      }
    } catch (e: IOException) {
      return LoadResult.Error(e)
    } catch (throwable: HttpException) {
      return LoadResult.Error(throwable)
    }
  }

  /**
   * Returning null means a reload after invalidation starts again with a null key, which is page
   * 1.
   */
  override fun getRefreshKey(state: PagingState<Int, Program>): Int? {
    return null
  }

  fun refresh() {
    invalidate()
  }
}
