/*
 * Opens the order screen after popping the purchase-result destination, and everything above it,
 * off the back stack.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.ellerix.mine.navigation.navigateToOrder

private class NavigateToOrderAction(private val navController: NavHostController) : Function0<Unit> {
  override fun invoke() {
    navController.navigateToOrder(navOptions(PopUpToPurchaseResultOptions))
  }
}
