/*
 * popUpTo configuration used by ProductPopOptions; inclusive true removes the target entry too.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveProduct : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
