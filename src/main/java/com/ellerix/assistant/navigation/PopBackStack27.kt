/*
 * Is a no-argument callback that pops the top back-stack entry and discards popBackStack's Boolean
 * result.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

/**
 * 返回上一页。
 */
class PopBackStack27(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
