/*
 * Handles the benefits button after a failed purchase. It looks at the route of the back-stack
 * entry below the current one and picks how to reach benefits for the product id it receives. It
 * logs an analytics event in every case.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.product.navigation.navigateToBenefits

private class NavigateToBenefitsFromFailure(private val navController: NavHostController) : Function1<String, Unit> {
  override fun invoke(it: String) {
    // With no previous entry the route is empty and matches neither branch, so nothing opens and
    // only the event is logged.
    val previousRoute = navController.previousBackStackEntry?.destination?.route ?: ""
    if (previousRoute.contains("product_route")) {
      // Removes the product screen and everything above it before opening benefits single-top.
      navController.popBackStack(previousRoute, inclusive = true)
      navController.navigateToBenefits(it, "acmesoft", navOptions(SetLaunchSingleTopOptions))
    } else if (previousRoute.contains("benefits_route")) {
      // Pops back to the earlier benefits entry, keeping it, then opens benefits single-top.
      navController.navigateToBenefits(it, "acmesoft", navOptions(PopUpToPreviousRouteOptions(previousRoute)))
    }
    FirebaseAnalyticsHelper.logEvent("purchase", "view_my_benefits", "点击购买失败页“View My Benefits”按钮")
  }
}
