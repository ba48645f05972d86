/*
 * Closed set of three purchase outcomes, so a when needs no else.
 */
package com.ellerix.product

import com.ellerix.membership.api.bean.ConfirmResultBean

sealed interface PurchaseResult {
    /**
     * Only success carries data, and its bean may be null.
     */
    class PurchaseSuccess(val confirmResultBean: ConfirmResultBean?) : PurchaseResult

    object PurchaseFail : PurchaseResult

    object PurchasePending : PurchaseResult
}
