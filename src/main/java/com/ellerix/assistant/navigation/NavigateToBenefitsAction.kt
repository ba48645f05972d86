/*
 * Opens the benefits screen for a product id and name, first removing the product route entry when
 * asked. The navigation carries BenefitsPopUpOptions, so an existing benefits entry is popped
 * inclusively and replaced rather than stacked.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import androidx.navigation.navOptions

import com.ellerix.product.navigation.navigateToBenefits

internal class NavigateToBenefitsAction(private val navController: NavHostController) :
    (String, String, Boolean) -> Unit {
    override fun invoke(
        pid: String,
        productName: String,
        shouldPopProduct: Boolean
    ) {
        // If no product_route entry is on the stack, popBackStack pops nothing; saveState false
        // discards the popped entry's state.
        if (shouldPopProduct) {
            navController.popBackStack(
                route = "product_route/{pid}",
                inclusive = true,
                saveState = false
            )
        }
        navController.navigateToBenefits(
            pid,
            productName,
            navOptions(BenefitsPopUpOptions)
        )
    }
}
