/*
 * Returns to login after a password reset by dropping the forgot-password and account screens from
 * the back stack, then opening login with the given mail.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import com.ellerix.mine.navigation.navigateToLogin

/**
 * 先移除忘记密码页与账号页的回退栈，再携带 mail 与固定参数 "1" 跳转登录页。
 */
class ResetPasswordToLogin(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(mail: String) {
        val builder = NavOptionsBuilder()
        builder.launchSingleTop = true
        // Both pops are inclusive and run before navigating, so login lands on top of the trimmed
        // stack, and a route that is not on the stack leaves it unchanged.
        navController.popBackStack("forget_password_route/?mail={mail}", true)
        navController.popBackStack(
            "account_route?account_login={account_login}&account_email={account_email}&account_flag={account_flag}",
            true
        )
        navController.navigateToLogin(
            mail,
            "1",
            navOptions(LoginOptionsBuilder(builder))
        )
    }
}
