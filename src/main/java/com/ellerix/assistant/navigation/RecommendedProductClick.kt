/*
 * Click handler for a recommended product card. It logs an analytics event under the my_product
 * category, then routes on the bean's interaction type: the browser with homeUrl, a plugin started
 * by pid, or the product intro screen.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.data.model.RecommendProductInteraction
import com.ellerix.data.model.interaction
import com.ellerix.data.utils.PluginHelper
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.home.navigation.navigateToBrowser
import com.ellerix.product.navigation.navigateToProductIntro

internal class RecommendedProductClick(private val navController: NavHostController) : Function1<RecommendProductBean, Unit> {
  override fun invoke(it: RecommendProductBean) {
    FirebaseAnalyticsHelper.logEvent("my_product", "recommended_product", "点击推荐产品的产品卡片")
    // Interaction values outside these three hit the empty else branch, so the card click is
    // logged but nothing opens.
    when (it.interaction) {
      RecommendProductInteraction.BROWSER -> navController.navigateToBrowser(it.homeUrl, false)
      RecommendProductInteraction.PRODUCT_FUNCTION -> PluginHelper.startPlugin(it.pid)
      RecommendProductInteraction.PRODUCT_INTRO -> navController.navigateToProductIntro(it.pid)
      else -> {}
    }
  }
}
