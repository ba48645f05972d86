/*
 * Maps a purchased-product JSON record through fastjson field names. It derives the interaction to
 * use: the browser when accessAppStatus is 0, otherwise the function or intro page, depending on
 * whether PluginHelper reports a plugin for pid.
 */
package com.ellerix.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.ellerix.data.utils.PluginHelper

/**
 * @description 购买过的产品
 */
@Keep
data class PurchasedProductBean(
    //产品id
    @JSONField(name = "id")
    val id: String,
    //产品包名
    @JSONField(name = "pid")
    val pid: String,
    //产品logo
    @JSONField(name = "logo_url")
    val logo: String,
    //产品名
    @JSONField(name = "title")
    val title: String,
    //0:打开浏览器 其他:已有插件时打开功能页，否则打开介绍页
    @JSONField(name = "access_app_status")
    val accessAppStatus: Int,
    @JSONField(name = "home_url")
    val homeUrl: String,
    @JSONField(name = "product_name")
    val productName: String
)

/**
 * This is recomputed on every read, so it follows the current plugin state; for example,
 * accessAppStatus 2 with no plugin for pid gives PRODUCT_INTRO.
 */
val PurchasedProductBean.interaction: PurchaseProductInteraction
    get() =
        when (accessAppStatus) {
            0 -> PurchaseProductInteraction.BROWSER
            else -> {
                when (PluginHelper.containsPlugin(pid)) {
                    true -> PurchaseProductInteraction.PRODUCT_FUNCTION
                    else -> PurchaseProductInteraction.PRODUCT_INTRO
                }
            }
        }
