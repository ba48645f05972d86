/*
 * Carries the server's answer to an order confirmation, parsed by fastjson. @Parcelize makes it
 * Parcelable, so it can be put into an Intent or Bundle. The status field is read against the
 * companion constants, while isSubscribe is a plain Int flag.
 */
package com.ellerix.membership.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ConfirmResultBean(
        /**
         * Confirmation results:
         * -1: Confirmation error
         * 0: unidentified
         * 1: Confirmed
         */
        @JSONField(name = "status")
        val status: Int,
        /**
         * order ID
         */
        @JSONField(name = "order_no")
        val orderNo: String?,
        /**
         * SKU name
         */
        @JSONField(name = "sku_name")
        val skuName: String?,
        /**
         * order price
         */
        @JSONField(name = "order_price")
        val price: String?,
        /**
         * Is it a member
         */
        @JSONField(name = "is_subscribe")
        val isSubscribe: Int,
        /**
         * currency code
         */
        @JSONField(name = "currency_code")
        val currencyCode: String?
) : Parcelable {
    companion object {
        /**
         * This is the -1 error value documented on status. It uses the STATUS_ prefix, while the
         * other two constants use STATE_.
         */
        const val STATUS_ERROR = -1

        /**
         * Values of [status]
         */
        const val STATE_UNCONFIRMED = 0
        /**
         * Of the three status values, only 1 marks success, so 0 and -1 both mean the order is not
         * confirmed.
         */
        const val STATE_CONFIRMED = 1
    }
}
