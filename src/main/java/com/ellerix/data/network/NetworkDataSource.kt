/*
 * Declares the Retrofit endpoints used by the data layer, each a suspend function whose annotation
 * carries an absolute URL, so requests reach several hosts whatever base URL is set. Most calls
 * return results wrapped in API, while the two file calls return raw HTTP objects.
 */
package com.ellerix.data.network

import com.ellerix.data.model.BannerBean
import com.ellerix.data.model.ProductBean
import com.ellerix.data.model.ProductIntroBean
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.data.model.VersionBean
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.meltevel.android.httpclient.adapter.API
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NetworkDataSource : MembershipRemoteDataSource {
    @GET("https://apipdm.vendor-club.example/v2/verinfo")
    suspend fun loadVersionInfo(
        @Query("lang") lang: String,
        @Query("pid") pid: String = "600023"
    ): API<VersionBean>

    /**
     * The Authorization default calls buildICartAuthorization on every call, as Kotlin evaluates
     * default arguments each time, so callers may omit the header.
     */
    @GET("https://orderapi.vendor.example/internal/v2/get_app_banner_list")
    suspend fun getAppBanner(
        @Query("language_id") language: String,
        @Query("os") os: Int = 2,
        @Header("Authorization") authorization: String = buildICartAuthorization()
    ): API<List<BannerBean>>

    @GET("https://orderapi.vendor.example/internal/v2/get_app_product_info")
    suspend fun getProductIntro(
        @Query("language_id") language: String,
        @Query("pid") pid: String,
        @Query("os") os: Int = 2,
        @Header("Authorization") authorization: String = buildICartAuthorization(),
    ): API<ProductIntroBean>

    /**
     * Named arguments are needed after os, since sourcePid and source follow defaulted parameters
     * without defaults of their own.
     */
    @GET("https://orderapi.vendor.example/internal/v2/get_app_product_list")
    suspend fun getProductList(
        @Query("language_id") language: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("os") os: Int = 2,
        @Query("source_pid") sourcePid: String,
        @Query("source") source: String,
        @Header("Authorization") authorization: String = buildICartAuthorization()
    ): API<Page<ProductBean>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so with the default payChannel no
     * type filter is sent.
     */
    @GET("https://accountapi.vendor.example/app/v2/order")
    suspend fun getOrders(
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @Query("lang") lang: String,
        @Query("information_sources") pid: String = "600023",
        @Query("is_all") isAll: Int = 1,
        @Query("type") payChannel: String? = null
    ): API<Page<OrderBean>>

    /**
     * FormUrlEncoded is required for the Field parameters; without it Retrofit rejects the method.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/member-product-list")
    suspend fun getPurchasedProduct(
        @Field("lang") lang: String,
        @Field("information_sources") pid: String = "600023"
    ): API<List<PurchasedProductBean>>

    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/product-list")
    suspend fun getRecommendProduct(
        @Field("lang") lang: String,
        @Field("is_recommend") isRecommend: Int = 1,
        @Field("information_sources") pid: String = "600023",
    ): API<List<RecommendProductBean>>

    /**
     * A null title or files value is skipped by Retrofit, so that form field is not sent at all.
     */
    @FormUrlEncoded
    @POST("https://cbsapi.vendor-club.example/SupportCenterApi/addQuestion")
    suspend fun postFeedback(
        @Field("pid") pid: String,
        @Field("customer_email") email: String,
        @Field("title") title: String? = null,
        @Field("content") content: String,
        @Field("files") files: String?,
        @Field("product_name") productName: String,
        @Field("question_type_name") typeName: String,
        @Field("operating_system_name") system: String
    ): API<String>

    /**
     * Retrofit requires Void as the body type for HEAD, so only the status and headers come back.
     */
    @HEAD
    suspend fun fileInfo(@Url url: String): Response<Void>


    /**
     * Streaming leaves the body unbuffered, so the caller reads and closes it; a Range such as
     * bytes=1024- asks for content from byte 1024 on.
     */
    @Streaming
    @GET
    suspend fun file(
        @Url url: String,
        @Header("Range") range: String,
    ): ResponseBody
}
