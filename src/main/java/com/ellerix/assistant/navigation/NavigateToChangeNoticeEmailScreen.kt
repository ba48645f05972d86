/*
 * Wraps the nav controller in a no-argument callback that opens the notice-email change screen
 * each time it runs.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.navigation.navigateToChangeNoticeEmailScreen

/**
 * 跳转到修改通知邮箱页。
 */
class NavigateToChangeNoticeEmailScreen(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToChangeNoticeEmailScreen()
    }
}
