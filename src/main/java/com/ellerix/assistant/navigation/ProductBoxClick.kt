/*
 * Click handler for a product box. It logs an analytics event, then routes on the bean's
 * interaction type: the browser with homeUrl, a plugin started by pid, or the product intro screen
 * by pid.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.data.model.PurchaseProductInteraction
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.interaction
import com.ellerix.data.utils.PluginHelper
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.home.navigation.navigateToBrowser
import com.ellerix.product.navigation.navigateToProductIntro

internal class ProductBoxClick(private val navController: NavHostController) : Function1<PurchasedProductBean, Unit> {
  override fun invoke(it: PurchasedProductBean) {
    FirebaseAnalyticsHelper.logEvent("product_main", "product_box", "点击产品首页的产品盒子")
    // Any other interaction value falls to the empty else branch, so the click is logged but
    // nothing opens.
    when (it.interaction) {
      PurchaseProductInteraction.BROWSER -> navController.navigateToBrowser(it.homeUrl, false)
      PurchaseProductInteraction.PRODUCT_FUNCTION -> PluginHelper.startPlugin(it.pid)
      PurchaseProductInteraction.PRODUCT_INTRO -> navController.navigateToProductIntro(it.pid)
      else -> {}
    }
  }
}
