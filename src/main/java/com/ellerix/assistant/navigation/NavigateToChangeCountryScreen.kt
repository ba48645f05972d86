/*
 * Wraps the nav controller in a no-argument callback that opens the change-country screen each
 * time it runs.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.navigation.navigateToChangeCountryScreen

/**
 * 跳转到修改国家页。
 */
class NavigateToChangeCountryScreen(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToChangeCountryScreen()
    }
}
