/*
 * Singleton no-op callback usable wherever a () -> Unit is expected.
 */
package com.ellerix.product

object PurchaseFailPreviewHelp : () -> Unit {
    override fun invoke() {
    }
}
