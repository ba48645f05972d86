/*
 * Callable with no arguments that sends the held NavHostController to the login destination
 * through navigateToLogin.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.mine.navigation.navigateToLogin

internal class LoginNavigationAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToLogin()
    }
}
