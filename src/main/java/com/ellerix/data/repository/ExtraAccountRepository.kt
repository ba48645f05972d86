/*
 * Wraps NetworkDataSource calls, adding the current language and default arguments. Orders use the
 * iCart standard language. Permission, verification, unsubscribe, purchased, recommended and SKU
 * calls use the account language, and checkPermissionStatus sends none. Each function is a single
 * suspend call that returns the service result unchanged, so callers handle failures themselves.
 */
package com.ellerix.data.repository

import android.os.Build
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.data.network.NetworkDataSource
import com.ellerix.data.utils.LanguageHelper
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.Page
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.PermissionStatus
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.api.bean.SendVerificationCodeResultBean
import com.ellerix.membership.repository.VerificationCode
import com.meltevel.android.httpclient.adapter.API
import javax.inject.Inject

/**
 * 网络相关调用数据层
 */
class ExtraAccountRepository @Inject constructor(
    private val api: NetworkDataSource, private val languageHelper: LanguageHelper

) {
    suspend fun getOrders(curPage: Int, pageNum: Int = 20): API<Page<OrderBean>> =
        api.getOrders(curPage, pageNum, languageHelper.getICartStandardLang())

    /**
     * The status defaults to 0 and is passed through unchanged.
     */
    suspend fun getPermissions(pid: String, status: Int = 0): API<List<PermissionBean>> =
        api.getPermissions(pid, status, languageHelper.getAccountLang())

    /**
     * noticeEmail matters only for UPDATE_NOTICE_EMAIL. For that code, a null value makes
     * checkNotNull throw IllegalStateException before any request is sent. For every other code,
     * null is sent instead. The code goes out as its Int, so CANCEL_ACCOUNT becomes 6.
     */
    suspend fun sendVerificationCode(
        pid: String,
        email: String,
        code: VerificationCode,
        noticeEmail: String? = null,
        equipmentCode: String = Build.DEVICE
    ): API<SendVerificationCodeResultBean> =
        api.sendVerificationCode(
            email,
            if (code == VerificationCode.UPDATE_NOTICE_EMAIL) checkNotNull(noticeEmail) else null,
            code.value,
            pid,
            equipmentCode,
            languageHelper.getAccountLang()
        )

    /**
     * If selfDataItem is given, its id is sent with flag "2"; otherwise the permission's id is
     * sent with flag "1". The service takes the language before pid.
     */
    suspend fun unsubscribePermission(
        pid: String,
        permissionBean: PermissionBean,
        selfDataItem: IncrementServiceBean? = null,
        code: String
    ): API<String> = api.unsubscribePermission(
        selfDataItem?.id ?: permissionBean.id,
        if (selfDataItem == null) "1" else "2",
        code,
        languageHelper.getAccountLang(),
        pid
    )

    suspend fun checkPermissionStatus(pid: String) = api.permissionState(pid)


    suspend fun getPurchasedProduct() = api.getPurchasedProduct(languageHelper.getAccountLang())

    suspend fun getRecommendProduct() = api.getRecommendProduct(languageHelper.getAccountLang())

    suspend fun getSKUList(pid: String) = api.getSKUInfo(pid, languageHelper.getAccountLang())
}
