/*
 * Callback that casts its stored receiver to NavHostController and pops the top back-stack entry.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

private class PopBackStackReference(private val receiver: Any?) : Function0<Unit> {
  override fun invoke() {
    (receiver as NavHostController).popBackStack()
  }
}
