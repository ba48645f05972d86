package com.ellerix.product

/**
 * A no-op callback, kept as a separate object from PurchaseFailPreviewHelp.
 */
object PurchaseFailPreviewBenefit : () -> Unit {
    override fun invoke() {
    }
}
