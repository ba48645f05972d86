/*
 * Parcelable record of a Google purchase: order number, token, product ID and subscription flag.
 */
package com.ellerix.membership.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GooglePurchaseBean(
    val isSubscribe: Boolean,
    val orderNo: String,
    val googleToken: String,
    val skuGoogleID: String,
) : Parcelable
