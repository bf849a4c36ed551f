/*
 * Declares the app's HTTP endpoints as suspend Retrofit calls that decode JSON into response
 * wrapper types. Paging values go straight into URL path segments. Every path starts with a slash,
 * so it is resolved from the host root of the base URL and not appended to the base URL's path.
 */
package com.lansavel.pandatv.network

import com.tortemex.pandastory.category.data.Category
import com.tortemex.pandastory.category.data.CategoryProgram
import com.tortemex.pandastory.fragment.homepage.data.Program
import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner
import com.tortemex.pandastory.model.Banner
import com.tortemex.pandastory.model.DemandAudio
import com.lansavel.pandatv.data.model.responsemodel.ListCountResponse
import com.lansavel.pandatv.data.model.responsemodel.ListResponse
import com.lansavel.pandatv.data.model.responsemodel.PageListResponse
import com.lansavel.pandatv.data.model.responsemodel.ProgramListWithoutListResponse
import com.lansavel.pandatv.data.model.responsemodel.SearchAudioProgramListResultResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface PandaApi {
    // 获取所有分类
    @GET("/fm/read/fmd/wx/pandaGetFenlei.html")
    suspend fun getCategories(): ListResponse<Category>
    // 根据分类ID获取对应的节目
    @GET("/fm/read/fmd/wx/{categoryId}/{pageIndex}/{pageSize}/desc/pandaGetProgramList.html")
    suspend fun getCategoryPrograms(@Path("categoryId") categoryId:String, @Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int): ListCountResponse<CategoryProgram>

    // panda 获取官方主页节目列表
    @GET("/fm/read/fmd/wx/panda/{pageIndex}_{pageSize}/getProgram.html")
    suspend fun getProgramPage(@Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int): PageListResponse<Program>

    //根据频道id获取下属子节目列表
    @GET("/fm/read/fmd/wx/{programId}/{pageIndex}/{pageSize}/desc/pandaGetProgramList.html")
    suspend fun getChildPrograms(@Path("programId") programId:String, @Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int): ListCountResponse<Program>


    //panda 获取官方精品推荐资源
    @GET("/fm/read/fmd/wx/panda/{pageIndex}_{pageSize}/getJingpin.html")
    suspend fun getJingpinPage(@Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int): PageListResponse<Program>


    // panda 获取banner列表
    @GET("/fm/read/fmd/wx/10/pandaGetBanner_102.html")
    suspend fun getBanners(): ListResponse<ProgramBanner>

    // panda 获取资源列表，频道下节目单
    @GET("/fm/read/fmd/xiongmao/{pid}/{pageIndex}/desc/getResourceListByPid_100.html")
    suspend fun getAudioResources(@Path("pid") pid: String, @Path("pageIndex") pageIndex: Int): ListCountResponse<DemandAudio>

    /**
     * 搜索音频节目列表
     */
    @GET("/fm/read/fmd/xiongmao/tv/{keyword}/1/{pageIndex}/search_100.html")
    suspend fun searchAudioPrograms(@Path("keyword") keyword: String, @Path("pageIndex") pageIndex: Int): SearchAudioProgramListResultResponse

    /**
     * 获取官方banner广告列表
     */
    @GET("/fm/read/fmd/public/getBanner_xm.html?sourceType=2")
    suspend fun getPublicBanners(): ListCountResponse<Banner>


    /**
     * 获取来自API的热门推荐节目
     */
    @GET("/fm/read/fmd/wx/panda/{pageIndex}_{pageSize}/getJingpin.html")
    suspend fun getHotRecommendation(@Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int = 20): ProgramListWithoutListResponse<Program>

    // 获取官方主页节目列表
    @GET("/fm/read/fmd/wx/panda/{pageIndex}_{pageSize}/getProgram.html")
    suspend fun getProgramPageList(@Path("pageIndex") pageIndex: Int, @Path("pageSize") pageSize: Int): PageListResponse<Program>


}
