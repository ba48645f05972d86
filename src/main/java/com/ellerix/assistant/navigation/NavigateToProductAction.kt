/*
 * Reports a click by passing three fixed strings to FirebaseAnalyticsHelper.logEvent, then opens
 * the product screen for a product id and name. ProductPopOptions pops any product route entry
 * inclusively, so the new product screen replaces it.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import androidx.navigation.navOptions

import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.product.navigation.navigateToProduct

internal class NavigateToProductAction(private val navController: NavHostController) :
    (String, String) -> Unit {
    override fun invoke(pid: String, productName: String) {
        FirebaseAnalyticsHelper.logEvent(
            "my_benefit",
            "more_benefit",
            "点击“点击权益页\"Get More benefits\"按钮"
        )
        navController.navigateToProduct(
            pid,
            productName,
            navOptions(ProductPopOptions)
        )
    }
}
