/*
 * Wraps the nav controller in a no-argument callback that opens the feedback screen each time it
 * runs.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.navigation.navigateToFeedback

/**
 * 跳转到反馈页。
 */
class NavigateToFeedback(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToFeedback()
    }
}
