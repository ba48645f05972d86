/*
 * Two-argument callback that casts its stored receiver to NavHostController and opens benefits for
 * the given id and name; invoke fails unless the receiver is a controller.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.product.navigation.navigateToBenefits

private class NavigateToBenefitsReference(private val receiver: Any?) : Function2<String, String, Unit> {
  override fun invoke(pid: String, productName: String) {
    (receiver as NavHostController).navigateToBenefits(pid, productName)
  }
}
