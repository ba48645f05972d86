/*
 * Options that pop everything up to and including the purchase-result route pattern, using
 * InclusivePopUpToOptions to set the inclusive flag.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavOptionsBuilder

internal object PopUpToPurchaseResultOptions : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(navOptions: NavOptionsBuilder) {
    navOptions.popUpTo("purchase_result_route/{pid}/{googlePurchaseBean}", InclusivePopUpToOptions)
  }
}
