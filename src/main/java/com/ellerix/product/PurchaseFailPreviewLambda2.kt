package com.ellerix.product

/**
 * A no-op callback, kept as a separate object from PurchaseFailPreviewLambda1.
 */
object PurchaseFailPreviewLambda2 : () -> Unit {
    override fun invoke() {
    }
}
