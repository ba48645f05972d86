/*
 * Wraps the nav controller in a no-argument callback that opens the about destination through
 * navigateToAbout on each call.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.navigation.navigateToAbout

/**
 * 跳转到关于页。
 */
class NavigateToAbout(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToAbout()
    }
}
