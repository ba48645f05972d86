/*
 * Wraps the nav controller in a no-argument callback that opens the change-value screen with the
 * first-name change type.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.mine.memberchange.ChangeType
import com.ellerix.mine.navigation.navigateToChangeValueScreen

/**
 * 跳转到修改名字页。
 */
class ChangeFirstName(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToChangeValueScreen(ChangeType.ChangeFirstName)
    }
}
