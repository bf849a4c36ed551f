/*
 * Declares backend endpoints as Retrofit suspend functions, meant to be turned into a proxy by
 * ApiClient.create. Each endpoint takes its parameters as a plain string map. That map becomes the
 * query string or, for the form-encoded POSTs, the form body.
 */
package com.tortemex.pandastory.aistory.infrastructure.network

import com.tortemex.pandastory.aistory.account.UserInfo
import com.tortemex.pandastory.aistory.infrastructure.BaseResponse
import com.tortemex.pandastory.aistory.infrastructure.ListCountResponse
import com.tortemex.pandastory.aistory.infrastructure.SimpleResponse
import com.tortemex.pandastory.aistory.top.home.CheckInData
import com.tortemex.pandastory.aistory.top.home.channels.data.Story
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface StoryService {
    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path that URL carries.
     */
    @GET("/api/set/tipoff")
    suspend fun tipOff(@QueryMap params: Map<String, String>): BaseResponse

    /**
     * This call sends params as the form body and queryMap in the URL of the same request.
     */
    @POST("/api/like/like")
    @FormUrlEncoded
    suspend fun like(
        @FieldMap params: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): BaseResponse

    @GET("/api/story/listStory")
    suspend fun listStory(@QueryMap params: Map<String, String>): ListCountResponse<Story>

    @GET("/api/story/listStoryByUserId")
    suspend fun listStoryByUserId(@QueryMap params: Map<String, String>): ListCountResponse<Story>

    @POST("/fm/read/fmd/tongyong/addfeedback_100.html")
    @FormUrlEncoded
    suspend fun addFeedback(@FieldMap params: Map<String, String>): BaseResponse

    /**
     * Hits the same endpoint as listStory with the same response type. Any paging depends only on
     * the keys the caller puts in the map.
     */
    @GET("/api/story/listStory")
    suspend fun listStoryPaged(@QueryMap params: Map<String, String>): ListCountResponse<Story>

    @GET("/api/user/getInfo")
    suspend fun getUserInfo(@QueryMap params: Map<String, String>): SimpleResponse<UserInfo>

    @GET("/api/currency/signIn")
    suspend fun signIn(@QueryMap params: Map<String, String>): SimpleResponse<CheckInData>

}
