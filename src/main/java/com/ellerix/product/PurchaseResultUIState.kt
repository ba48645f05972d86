/*
 * Wraps one PurchaseResult, defaulting to PurchasePending until another result is set.
 */
package com.ellerix.product

data class PurchaseResultUIState(val purchaseResult: PurchaseResult = PurchaseResult.PurchasePending)
