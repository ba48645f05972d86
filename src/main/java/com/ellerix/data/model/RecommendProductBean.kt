/*
 * Holds a recommended-product record parsed by fastjson, including label type and promotional
 * picture. It derives a RecommendProductInteraction by the same rule as purchased products: status
 * 0 goes to the browser, and any other value checks PluginHelper for pid.
 */
package com.ellerix.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.ellerix.data.utils.PluginHelper

@Keep
data class RecommendProductBean(
    //产品id
    @JSONField(name = "id")
    val id: String,
    //产品包名
    @JSONField(name = "pid")
    val pid: String,
    //产品名
    @JSONField(name = "title")
    val title: String,
    //产品logo
    @JSONField(name = "logo_url")
    val logo: String,

    @JSONField(name = "label_show")
    //0:不显示 1:hot 2:sale 3:new
    val labelType: Int,
    @JSONField(name = "product_label")
    val label: String,
    //广告宣传图
    @JSONField(name = "ads_pictures")
    val adsPicture: String,
    //产品介绍
    @JSONField(name = "product_description")
    val productDescription: String,
    //0:打开浏览器 其他:已有插件时打开功能页，否则打开介绍页
    @JSONField(name = "access_app_status")
    val accessAppStatus: Int,
    @JSONField(name = "home_url")
    val homeUrl: String
) {
    /**
     * These are named values for labelType; nothing here checks that a parsed labelType falls in
     * 0..3.
     */
    companion object {
        const val LABEL_TYPE_EMPTY = 0
        const val LABEL_TYPE_HOT = 1
        const val LABEL_TYPE_SALE = 2
        const val LABEL_TYPE_NEW = 3
    }
}

/**
 * This is evaluated anew on every read; for example, accessAppStatus 1 with the plugin present for
 * pid yields PRODUCT_FUNCTION, while -1 counts like any nonzero status.
 */
val RecommendProductBean.interaction: RecommendProductInteraction
    get() =
        when (accessAppStatus) {
            0 -> RecommendProductInteraction.BROWSER
            else -> {
                when (PluginHelper.containsPlugin(pid)) {
                    true -> RecommendProductInteraction.PRODUCT_FUNCTION
                    else -> RecommendProductInteraction.PRODUCT_INTRO
                }
            }
        }
