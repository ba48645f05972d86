/*
 * Opens the product screen for a product id and name with no navigation options passed, unlike
 * NavigateToProductAction, and logs nothing.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.product.navigation.navigateToProduct

internal class ProductNavigationRef(private val navController: NavHostController) : (String, String) -> Unit {
    override fun invoke(pid: String, productName: String) {
        navController.navigateToProduct(pid, productName)
    }

}
