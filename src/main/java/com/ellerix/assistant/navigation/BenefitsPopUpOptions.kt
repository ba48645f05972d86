/*
 * Navigation options that pop the back stack up to and including the benefits route pattern, via
 * PopUpToInclusive.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavOptionsBuilder

internal object BenefitsPopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo("benefits_route/{pid}/{productName}", PopUpToInclusive)
    }
}
