/*
 * When invoked as a semantics block, sets the receiver's designInfoProvider to the given
 * constraint-layout Measurer.
 */
package com.ellerix.mine

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class LoginScreenConstraintLayoutSemantics(
   private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
   override fun invoke(receiver: SemanticsPropertyReceiver) {
      receiver.designInfoProvider = measurer
   }
}
