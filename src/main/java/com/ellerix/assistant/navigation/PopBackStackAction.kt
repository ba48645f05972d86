/*
 * Pops the top back stack entry of the held controller, ignoring the returned Boolean.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
