/*
 * No-argument callable that calls navigateToLogin on the held controller, with no options or extra
 * parameters.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.mine.navigation.navigateToLogin

internal class LoginNavigationCallback(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToLogin()
    }

}
