/*
 * Loads banners, a product intro and paged product lists from NetworkDataSource, sending each
 * request with the language from LanguageHelper.getICartLang(). All three methods normalize their
 * results the same way through wrapCode.
 */
package com.ellerix.data.repository

import com.ellerix.data.model.BannerBean
import com.ellerix.data.model.ProductBean
import com.ellerix.data.model.ProductIntroBean
import com.ellerix.data.network.NetworkDataSource
import com.ellerix.data.utils.LanguageHelper
import com.ellerix.data.utils.TrackHelper
import com.ellerix.membership.api.bean.Page
import com.meltevel.android.httpclient.adapter.API
import javax.inject.Inject

class ExtraICartRepository @Inject constructor(
    private val networkDataSource: NetworkDataSource,
    private val languageHelper: LanguageHelper
) {
    /**
     * The result passes through wrapCode, so a service code of 0 comes back as 200.
     */
    suspend fun loadBanner(): API<List<BannerBean>> = networkDataSource.getAppBanner(
        language = languageHelper.getICartLang()
    ).wrapCode()

    /**
     * The pid is forwarded unchanged, and the intro comes back with the same code normalization as
     * the banners.
     */
    suspend fun loadProductIntro(pid: String): API<ProductIntroBean> =
        networkDataSource.getProductIntro(
            language = languageHelper.getICartLang(),
            pid = pid
        ).wrapCode()


    /**
     * pageSize is sent as the limit, and source is read from TrackHelper.getAppPid() on every call
     * rather than taken from the caller.
     */
    suspend fun loadProductList(page: Int, pageSize: Int, sourcePid: String): API<Page<ProductBean>> =
        networkDataSource.getProductList(
            language = languageHelper.getICartLang(),
            page = page,
            limit = pageSize,
            sourcePid = sourcePid,
            source = TrackHelper.getAppPid()
        ).wrapCode()

}
