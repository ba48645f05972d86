package com.ellerix.product

/**
 * A no-op callback; invoking it performs no action and returns immediately.
 */
object PurchasePendingPreviewLambda1 : () -> Unit {
    override fun invoke() {
    }
}
