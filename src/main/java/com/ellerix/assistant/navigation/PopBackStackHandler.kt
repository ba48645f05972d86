/*
 * Each invocation pops one entry off the held controller's back stack, result unused.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

internal class PopBackStackHandler(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
