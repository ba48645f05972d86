/*
 * Opens the purchase result screen, passing the product id and the GooglePurchaseBean straight
 * through to navigateToPurchaseResult. No navigation options are passed here, so nothing is popped
 * by this call.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.product.navigation.navigateToPurchaseResult

internal class PurchaseResultAction(private val navController: NavHostController) :
    (String, GooglePurchaseBean) -> Unit {
    override fun invoke(pid: String, bean: GooglePurchaseBean) {
        navController.navigateToPurchaseResult(
            pid,
            bean
        )
    }
}
