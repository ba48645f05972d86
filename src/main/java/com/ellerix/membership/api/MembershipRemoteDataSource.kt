/*
 * Declares the Retrofit contract for the membership account, order, feedback and purchase-channel
 * services, with one suspend method per HTTP request. Each method returns the converted response
 * body wrapped in API. Most calls send the product id under the information_sources key together
 * with lang. Most endpoint addresses are absolute in the annotations, so they do not use the base
 * URL the Retrofit instance was built with; confirmOrder and createOrder instead take their
 * address at call time through @Url. The interface holds no state, so each call stands alone.
 */
package com.ellerix.membership.api

import com.ellerix.membership.Constant
import com.ellerix.membership.api.bean.ConfirmResultBean
import com.ellerix.membership.api.bean.CountryBean
import com.ellerix.membership.api.bean.ListData
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.PermissionStatus
import com.ellerix.membership.api.bean.PurchaseChannelBean
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.api.bean.SendVerificationCodeResultBean
import com.ellerix.membership.api.bean.UploadBean
import com.ellerix.membership.api.bean.UserBean
import com.meltevel.android.httpclient.adapter.API
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Kotlin fills in default arguments on the caller's side before the Retrofit proxy is invoked. For
 * form fields and query parameters, a null argument makes Retrofit leave that key out of the
 * request entirely rather than send it empty.
 */
interface MembershipRemoteDataSource {

    /**
     * 商品列表
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/sku-list")
    suspend fun getSKUInfo(
        @Field("information_sources") pid: String,
        @Field("lang") lang: String,
        @Field("terminal") terminal: Int = 12
    ): API<List<SKUBean>>

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/login")
    suspend fun userLogin(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("equipment_code") deviceID: String,
        @Field("information_sources") pid: String,
        @Field("lang") lang: String,
        @Field("platform") platform: String = "phone-app",
        @Field("terminal") terminal: Int = Constant.TERMINAL_ANDROID,
    ): API<UserBean>

    /**
     * 获取已购买的用户权益
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/permissions")
    suspend fun getPermissions(
        @Field("information_sources") pid: String,
        @Field("status") status: Int,
        @Field("lang") lang: String
    ): API<List<PermissionBean>>

    /**
     * deviceID defaults to null, so a caller that omits it sends no equipment_code field at all.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/info")
    suspend fun getMemberInfo(
        @Field("information_sources") pid: String,
        @Field("lang") lang: String,
        @Field("equipment_code") deviceID: String? = null,
        @Field("platform") platform: String = "phone-app",
    ): API<MemberBean>

    /**
     * fromLanguage defaults to the lang argument, so from_language and lang carry the same code
     * unless the caller overrides it. source_site has no default but is nullable, so passing null
     * drops that field. from_pid comes after the defaulted parameters, so it must be passed by
     * name when those defaults are skipped.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/register")
    suspend fun userRegister(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("equipment_code") deviceID: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("information_sources") information_sources: String,
        @Field("lang") lang: String,
        @Field("source_site") source_site: String?,
        @Field("platform") platform: String = "phone-app",
        @Field("from_language") fromLanguage: String = lang,
        @Field("operating_system") operatingSystem: String = "android",
        @Field("from_pid") from_pid: String
    ): API<UserBean>

    /**
     * Sends the code together with the new password and the device and platform fields, and reads
     * the response body as a plain String.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/edit-password")
    suspend fun updatePassword(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String,
        @Field("information_sources") pid: String,
        @Field("equipment_code") equipmentCode: String,
        @Field("lang") lang: String,
        @Field("platform") platform: String = "phone-app",
    ): API<String>

    /**
     * Unlike updatePassword, this sends no email or device fields; only notice_email and code
     * describe the change.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/edit-notice-email")
    suspend fun updateNoticeEmail(
        @Field("information_sources") pid: String,
        @Field("lang") lang: String,
        @Field("notice_email") noticeEmail: String,
        @Field("code") code: String,
    ): API<String>

    /**
     * noticeEmail is nullable and is dropped from the form when null. The Int type field is sent
     * as given, and the result is parsed into SendVerificationCodeResultBean.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/unsubscribe-email")
    suspend fun sendVerificationCode(
        @Field("email") email: String,
        @Field("notice_email") noticeEmail: String?,
        @Field("type") type: Int,
        @Field("information_sources") pid: String,
        @Field("equipment_code") equipmentCode: String,
        @Field("lang") lang: String,
        @Field("platform") platform: String = "phone-app",
    ): API<SendVerificationCodeResultBean>

    /**
     * As a GET request, every argument goes into the query string. A null payChannel leaves out
     * the type parameter, and the result is parsed as Page<OrderBean>.
     */
    @GET("https://accountapi.vendor.example/app/v2/order")
    suspend fun getMemberOrders(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("information_sources") pid: String,
        @Query("type") payChannel: String?,
        @Query("lang") lang: String
    ): API<Page<OrderBean>>

    @FormUrlEncoded
    @POST
    suspend fun confirmOrder(
        @Url url: String,
        @Field("order_no") orderNo: String,
        @Field("token") token: String,
        @Field("subscription_id") subscriptionID: String?,
        @Field("product_id") productID: String?,
        @Field("package_name") packageName: String,
        @Field("payment_type") paymentType: String = "APP_googlepay",
    ): API<ConfirmResultBean>

    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/address")
    suspend fun loadCountryList(
        @Field("information_sources") pid: String,
        @Query("equipment_code") equipmentCode: String,
        @Field("lang") lang: String,
        @Field("platform") platform: String = "phone-app",
        @Field("operating_system") operatingSystem: String = "android",
    ): API<ListData<CountryBean>>

    /**
     * Every profile field defaults to null, and null fields are omitted. For example,
     * editMemberInfo(lastName = name, lang = l, pid = p) sends only last_name, lang and
     * information_sources.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/edit")
    suspend fun editMemberInfo(
        @Field("first_name") firstName: String? = null,
        @Field("last_name") lastName: String? = null,
        @Field("gender") gender: String? = null,
        @Field("birthday") birthday: String? = null,
        @Field("country_code") countryCode: String? = null,
        @Field("address") address: String? = null,
        @Field("lang") lang: String,
        @Field("information_sources") pid: String
    ): API<String>

    /**
     * Sends only lang, code and the product id; no email or device field is included.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/cancellation")
    suspend fun cancelAccount(
        @Field("lang") lang: String,
        @Field("code") code: String,
        @Field("information_sources") pid: String
    ): API<String>

    /**
     * equipment_code defaults to usedUUID, so unless overridden, both used_uuid and equipment_code
     * carry the same value in the query string.
     */
    @GET("https://accountapi.vendor.example/app/v2/use-rights")
    suspend fun consumePermission(
        @Query("feature_id") featureID: String,
        @Query("used_uuid") usedUUID: String,
        @Query("equipment_code") equipmentCode: String = usedUUID,
        @Query("information_sources") pid: String,
    ): API<String>

    @FormUrlEncoded
    @POST
    suspend fun createOrder(
        @Url url: String,
        @Field("user_email") userEmail: String,
        @Field("sku_id") skuID: String,
        @Field("uc_signal") ucSignal: String?,
        @Field("currency") currency: String = "USD",
        @Field("payment_id") paymentID: Int = 28,
        @Field("source") source: String? = null,
        @Field("pid") pid: String,
    ): API<String>

    /**
     * Sends to the support service rather than the account service, keyed by pid. files is a
     * nullable String that is dropped when null.
     */
    @FormUrlEncoded
    @POST("https://cbsapi.vendor.example/SupportCenterApi/addQuestion")
    suspend fun postFeedback(
        @Field("pid") pid: String,
        @Field("customer_email") email: String,
        @Field("title") title: String,
        @Field("content") content: String,
        @Field("files") files: String?,
        @Field("product_name") productName: String,
        @Field("question_type_name") typeName: String,
    ): API<String>

    @Multipart
    @POST("https://cbsapi.vendor.example/SupportCenterApi/uploadFile")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part sign: MultipartBody.Part,
    ): API<UploadBean>

    /**
     * All five fields are required Strings, including type, which is a String here, unlike the Int
     * type in sendVerificationCode.
     */
    @FormUrlEncoded
    @POST("https://accountapi.vendor.example/app/v2/unsubscribe")
    suspend fun unsubscribePermission(
        @Field("id") id: String,
        @Field("type") type: String,
        @Field("code") code: String,
        @Field("lang") lang: String,
        @Field("information_sources") pid: String,
    ): API<String>

    /**
     * Sends pid and tag as query parameters to the product service and parses the answer into
     * PurchaseChannelBean.
     */
    @GET("https://apipdm.vendor.example/getInternalPurchase")
    suspend fun getInternalPurchase(
        @Query("pid") pid:String,
        @Query("tag") tag: String,
    ): API<PurchaseChannelBean>

    /**
     * Needs only the product id, which is sent as the information_sources query parameter.
     */
    @GET("https://accountapi.vendor.example/app/v2/permission-status")
    suspend fun permissionState(
        @Query("information_sources") pid: String
    ): API<PermissionStatus>
}
