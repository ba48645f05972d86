/*
 * Navigation options that pop up to the product route pattern, removing that entry too via
 * PopUpToInclusiveProduct.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavOptionsBuilder

internal object ProductPopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo("product_route/{pid}", PopUpToInclusiveProduct)
    }
}
