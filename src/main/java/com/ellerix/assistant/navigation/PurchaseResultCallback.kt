/*
 * Forwards a product id and a GooglePurchaseBean unchanged to navigateToPurchaseResult on the held
 * controller. Like PurchaseResultAction, it passes no navigation options, so no back stack entries
 * are popped by this call.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.product.navigation.navigateToPurchaseResult

internal class PurchaseResultCallback(private val navController: NavHostController) :
    (String, GooglePurchaseBean) -> Unit {
    override fun invoke(pid: String, bean: GooglePurchaseBean) {
        navController.navigateToPurchaseResult(
            pid,
            bean
        )
    }
}
