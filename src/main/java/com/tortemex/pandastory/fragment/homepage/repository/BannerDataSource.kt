/*
 * Loads home page banner and category data from the API on the IO dispatcher and wraps each
 * outcome in a Resource, so callers get success or error values instead of exceptions. Each call
 * builds its own PandaResponseHandler.
 */
package com.tortemex.pandastory.fragment.homepage.repository

import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner
import com.tortemex.pandastory.model.Banner
import com.lansavel.pandatv.data.model.responsemodel.Message
import com.lansavel.pandatv.data.model.responsemodel.PandaResponseHandler
import com.lansavel.pandatv.data.model.responsemodel.Resource
import com.lansavel.pandatv.network.PandaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import exception.ExceptionHandler

class BannerDataSource(val api: PandaApi) {

  suspend fun getBanners(): Resource<List<Banner>> {
    val handler = PandaResponseHandler()
    return withContext(Dispatchers.IO) {
      try {
        val res = api.getPublicBanners()
        if (res.isSuccess) {
          // A successful response whose data or list is null still becomes an error carrying the
          // response code, so this function never returns null.
          return@withContext res.data?.list?.let { handler.handleSuccess(it) }
            ?: Resource.error(Message(res.code, "error"), null)
        } else {
          return@withContext Resource.error(Message(res.code, "error"), null)
        }
      } catch (e: Exception) {
        // Every caught exception is reported with the fixed code 1234, not one derived from the
        // exception.
        return@withContext Resource.error(Message(1234, "error"), null)
      }
    }
  }

  /**
   * The result is nullable: when a successful response has null data, the let is skipped and null
   * is returned.
   */
  suspend fun getCategories(): Resource<List<ProgramBanner>>? {
    val handler = PandaResponseHandler()
    return withContext(Dispatchers.IO) {
      return@withContext try {
        val response = api.getBanners()
        if (response.isSuccess) {
          // Success case
          response.data?.let { handler.handleSuccess(it) }
        } else {
          // Business error
          Resource.error(Message(response.code, response.msg ?: "数据有误"), null)
        }
      } catch (e: Exception) {
        // Request failed
        val networkException = ExceptionHandler.handle(e)
        // ExceptionHandler turns the caught exception into the code and message used here.
        Resource.error(
          Message(
            networkException.errorCode, networkException.errorMessage
          ),
          null
        )
      }
    }
  }
}
