/*
 * Wraps the nav controller in a no-argument callback that opens the cancel-account screen on every
 * call and holds no other state.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.navigation.navigateToCancelAccountScreen

/**
 * 跳转到注销账号页。
 */
class NavigateToCancelAccountScreen(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToCancelAccountScreen()
    }
}
