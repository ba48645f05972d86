/*
 * Holds one purchasable product as parsed by fastjson, mapping each snake_case JSON key onto a
 * Kotlin property through @JSONField, with nested buy options and optional child products arriving
 * as lists.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
data class SKUBean(
    @JSONField(name = "sku_id")
    val skuID: String,  //商品ID
    @JSONField(name = "name")
    val name: String,
    @JSONField(name = "content")
    val content: String,  //商品描述
    @JSONField(name = "feature_id")
    val featureID: String,
    @JSONField(name = "product_name")
    val productName: String,
    @JSONField(name = "automatically_subscribe")
    val automaticallySubscribe: Int,  //是否自动续订
    @JSONField(name = "buy_url")
    val buyUrl: String,
    @JSONField(name = "is_hot")
    val isHot: Int,  //是否热门商品
    @JSONField(name = "buy_list")
    val buyList: List<BuyBean>,
    @JSONField(name = "all_child_sku")
    val allChildSku: List<ChildSKUBean>?,  //子商品列表
    @JSONField(name = "license_id")
    val licenseID: String?
) {

    /**
     * Codes for automaticallySubscribe: 0 not renewing, 1 renewing, 2 renewal cancelled, the same
     * codes SelfDataBean documents.
     */
    companion object {
        const val AUTOMATICALLY_SUBSCRIBE_INACTIVE = 0
        const val AUTOMATICALLY_SUBSCRIBE_ACTIVE = 1
        const val AUTOMATICALLY_SUBSCRIBE_CANCEL = 2
    }
}
