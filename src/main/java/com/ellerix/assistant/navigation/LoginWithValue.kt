/*
 * Callable that takes one string and forwards it as the only argument of navigateToLogin on the
 * held controller.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.mine.navigation.navigateToLogin

internal class LoginWithValue(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(param: String) {
        navController.navigateToLogin(param)
    }
}
