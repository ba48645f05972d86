/*
 * Wraps the controller in a no-argument callback that, unlike ResetPasswordToLogin, passes no mail
 * and pops nothing from the back stack.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.navigation.navigateToLogin

/**
 * 以默认参数跳转登录页。
 */
class NavigateToLogin(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToLogin()
    }
}
