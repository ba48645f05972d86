/*
 * Describes one permission record parsed by fastjson. Its pay channel and composite status are
 * compared against the companion codes, and MemberBean reads those codes for its status checks.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class MemberPermissionBean(
    @JSONField(name = "permission_id")
    val permissionId: String,
    @JSONField(name = "buy_url")
    val buyUrl: String,
    @JSONField(name = "pay_channel")
    val payChannel: String,
    @JSONField(name = "permission_composite_status")
    val status: Int,
    @JSONField(name = "failure_time")
    val failureTime: String,
    @JSONField(name = "failure_time_text")
    val failureTimeText: String,
) {

    companion object {

        /**
         * The pay channel codes are strings, so payChannel is matched as text.
         */
        const val PAY_CHANNEL_GOOGLE = "18"
        const val PAY_CHANNEL_APPLE = "19"

        /**
         * No code 4 is defined, so a status of 4 makes every MemberBean status check false.
         */
        const val STATUS_PERMANENT = 1
        const val STATUS_AUTO = 2
        const val STATUS_VIP = 3
        const val STATUS_COUPON = 5
        const val STATUS_EXPIRED = 6

    }
}
