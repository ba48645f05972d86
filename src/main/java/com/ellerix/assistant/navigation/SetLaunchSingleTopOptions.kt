/*
 * Options that only set launchSingleTop, so a destination already on top is reused rather than
 * stacked again.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavOptionsBuilder

internal object SetLaunchSingleTopOptions : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(navOptions: NavOptionsBuilder) {
    navOptions.launchSingleTop = true
  }
}
