/*
 * No-argument callback that casts its stored receiver to NavHostController and opens signup; the
 * receiver must be a controller.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.navigation.navigateToSignup

private class NavigateToSignupReference(private val receiver: Any?) : Function0<Unit> {
  override fun invoke() {
    (receiver as NavHostController).navigateToSignup()
  }
}
