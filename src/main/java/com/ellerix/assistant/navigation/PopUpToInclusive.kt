/*
 * popUpTo configuration that also removes the target destination itself from the back stack.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
