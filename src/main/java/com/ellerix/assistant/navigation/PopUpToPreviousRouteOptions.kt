/*
 * Navigation options that pop back to the given route while keeping it, then launch the new
 * destination single-top.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavOptionsBuilder

internal class PopUpToPreviousRouteOptions(private val previousRoute: String) : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(navOptions: NavOptionsBuilder) {
    navOptions.popUpTo(previousRoute)
    navOptions.launchSingleTop = true
  }
}
