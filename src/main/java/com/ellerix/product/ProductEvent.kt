/*
 * Sealed set of one-off product events: a login tip or login requirement, Google purchase success,
 * failure or cancellation, and an ICart purchase finish.
 */
package com.ellerix.product

import com.ellerix.membership.api.bean.GooglePurchaseBean

sealed interface ProductEvent {

    class LoginTip(val email: String) : ProductEvent
    object NeedLogin : ProductEvent
    class GooglePurchaseSuccess(val bean: GooglePurchaseBean) : ProductEvent
    class GooglePurchaseFail(val e: Exception) : ProductEvent
    object CancelGooglePurchase: ProductEvent
    object ICartPurchaseFinish : ProductEvent
}
