/*
 * Sets inclusive on a popUpTo, so the target destination itself is popped too.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpToOptions : Function1<PopUpToBuilder, Unit> {
  override fun invoke(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
  }
}
