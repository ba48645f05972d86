/*
 * Click action that logs a purchase-help analytics event, then opens a fixed support address
 * through navigateToBrowser with false as its second argument.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.home.navigation.navigateToBrowser

private class ContactSupportAction(private val navController: NavHostController) : Function0<Unit> {
  override fun invoke() {
    FirebaseAnalyticsHelper.logEvent("purchase", "for_help", "点击失败提示文案“click here for help”文字")
    navController.navigateToBrowser("https://www.acmesoft.example/support", false)
  }
}
