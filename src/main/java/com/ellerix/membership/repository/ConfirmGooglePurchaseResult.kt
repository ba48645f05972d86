/*
 * Parcelable outcome of confirming a purchase: Success may carry a confirmation body, while
 * Pending and Fail are data-free singletons.
 */
package com.ellerix.membership.repository

import android.os.Parcelable
import androidx.annotation.Keep
import com.ellerix.membership.api.bean.ConfirmResultBean
import kotlinx.parcelize.Parcelize

@Keep
sealed interface ConfirmGooglePurchaseResult : Parcelable {

    @Parcelize
    class Success(
        val confirmResultBean: ConfirmResultBean?,
    ) : ConfirmGooglePurchaseResult

    @Parcelize
    object Pending : ConfirmGooglePurchaseResult

    @Parcelize
    object Fail : ConfirmGooglePurchaseResult
}
