package com.ellerix.product

/**
 * A no-op callback; calling it changes no state and returns nothing.
 */
object PurchaseSuccessfulPreviewLambda1 : () -> Unit {
    override fun invoke() {
    }
}
