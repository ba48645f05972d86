/*
 * Wraps a plain NavController in a no-argument callback that shows the logout confirmation dialog
 * each time it runs.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavController
import com.ellerix.mine.navigation.navigateToLogoutConfirmDialog

/**
 * 弹出登出确认对话框。
 */
class NavigateToLogoutConfirmDialog(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateToLogoutConfirmDialog()
    }
}
