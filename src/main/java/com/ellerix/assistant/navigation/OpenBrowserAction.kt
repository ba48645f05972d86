/*
 * Callback that passes the received string straight to navigateToBrowser, always with false as the
 * second argument.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.home.navigation.navigateToBrowser

private class OpenBrowserAction(private val navController: NavHostController) : Function1<String, Unit> {
  override fun invoke(it: String) {
    navController.navigateToBrowser(it, false)
  }
}
