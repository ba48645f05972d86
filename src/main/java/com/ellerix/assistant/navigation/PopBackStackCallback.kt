/*
 * Callable that pops the controller's top back stack entry; the Boolean result is discarded.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

internal class PopBackStackCallback(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
