/*
 * Holds one membership permission record parsed from JSON by fastjson, with each property bound to
 * its snake_case key through JSONField. The companion constants name the codes that the status,
 * payChannel and automaticallySubscribe fields carry, and the three nested lists are nullable, so
 * callers must handle them being absent.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Keep stops code shrinking from removing or renaming the class, since fastjson reaches its
 * constructor and properties by reflection.
 */
@Keep
data class PermissionBean(
    @JSONField(name = "id") val id: String,
    @JSONField(name = "sku_id") val skuID: String,
    @JSONField(name = "permissions_name") val permissionsName: String,
    @JSONField(name = "failure_time") val failureTime: Long,
    @JSONField(name = "failure_time_text") val failureTimeText: String,
    @JSONField(name = "product_name") val productName: String,
    @JSONField(name = "status") val status: Int,
    @JSONField(name = "pay_channel") val payChannel: String,
    @JSONField(name = "buy_url") val buyUrl: String,
    @JSONField(name = "button_type") val buttonType: String,
    @JSONField(name = "button_text") val buttonText: String,
    @JSONField(name = "automatically_subscribe") val automaticallySubscribe: Int,
    @JSONField(name = "self_data") val selfData: List<SelfDataBean>?,
    @JSONField(name = "alone_data") val aloneData: List<AloneDataBean>?,
    @JSONField(name = "exclude_data") val excludeData: List<ExcludeDataBean>?
) {
    /**
     * Pay channel ids are strings to match the String payChannel field, while status and
     * subscription codes are Ints; an expired subscription is 0, not the next number after
     * cancelled.
     */
    companion object {
        //全部
        const val STATUS_ALL = 0
        //可用
        const val STATUS_VALID = 1
        //不可用
        const val STATUS_INVALID = 2
        //谷歌支付渠道id
        const val PAY_CHANNEL_GOOGLE = "18"
        //苹果支付渠道id
        const val PAY_CHANNEL_APPLE = "19"
        //激活状态
        const val AUTOMATICALLY_SUBSCRIBE_ACTIVE = 1
        //取消订阅
        const val AUTOMATICALLY_SUBSCRIBE_CANCEL = 2
        //订阅过期
        const val AUTOMATICALLY_SUBSCRIBE_INACTIVE = 0
    }
}
