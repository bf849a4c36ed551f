/*
 * Loads the category list from PandaApi on the IO dispatcher and turns every outcome into a
 * Resource. A non-empty list goes through PandaResponseHandler as a success. An empty list, a null
 * list, a failed response or a thrown exception each becomes an error Resource with a code and
 * message, so callers read failures as values.
 */
package com.tortemex.pandastory.category.data

import com.lansavel.pandatv.data.model.responsemodel.ListResponse
import com.lansavel.pandatv.data.model.responsemodel.Message
import com.lansavel.pandatv.data.model.responsemodel.PandaResponseHandler
import com.lansavel.pandatv.data.model.responsemodel.Resource
import com.lansavel.pandatv.network.PandaApi
import exception.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryDataSource(val api: PandaApi) {

    suspend fun getCategories(): Resource<List<Category>>? {

        val pandaResponseHandler = PandaResponseHandler()
        return withContext(Dispatchers.IO) {
            try {
                // If the response is not a ListResponse, the cast throws ClassCastException, which
                // the catch below turns into an error Resource.
                val response =
                    api.getCategories() as ListResponse<Category>
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        val resource: Resource<List<Category>>? = if (data.isEmpty()) {
                            Resource.error(
                                Message(response.code, "空数据"),
                                null
                            )
                        } else {
                            pandaResponseHandler.handleSuccess(data)
                        }
                        // If handleSuccess gives null, control falls through to the no-data error
                        // below.
                        if (resource != null) return@withContext resource
                    }
                    Resource.error(Message(response.code, "无数据"), null)
                } else {
                    Resource.error(
                        Message(
                            response.code,
                            response.msg ?: "无错误信息"
                        ), null
                    )
                }
            } catch (e: Exception) {
                // ExceptionHandler maps the caught exception to the code and message used for the
                // error.
                val convert = ExceptionHandler.handle(e)
                Resource.error(Message(convert.errorCode, convert.errorMessage), null)
            }
        }
    }

}
