/*
 * Click handler for a purchased product that logs an analytics event under the product_main
 * category, then opens the benefits screen with the bean's pid and productName.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.product.navigation.navigateToBenefits

private class PurchasedProductClick(private val navController: NavHostController) : Function1<PurchasedProductBean, Unit> {
  override fun invoke(it: PurchasedProductBean) {
    FirebaseAnalyticsHelper.logEvent("product_main", "purchased_product", "点击已购产品的我的权益")
    navController.navigateToBenefits(it.pid, it.productName)
  }
}
