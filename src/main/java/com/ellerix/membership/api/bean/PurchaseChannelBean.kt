/*
 * Wraps a single Int flag read from the open_internal_purchase JSON key.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PurchaseChannelBean(
    @JSONField(name = "open_internal_purchase") val openInternalPurchase: Int
)
