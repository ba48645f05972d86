/*
 * Opens the cancel-account result screen with ClearIndexRouteOptions, so every entry above the
 * index route is removed and index stays underneath the result.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import androidx.navigation.navOptions

import com.ellerix.mine.navigation.navigateToCancelAccountResultScreen

internal class NavigateToCancelAccountResult(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToCancelAccountResultScreen(
            navOptions(ClearIndexRouteOptions)
        )
    }
}
