/*
 * Pops every entry above the index route; inclusive false keeps index itself on the stack.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

internal class PopToIndexRoute(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack("index_route", false)
    }
}
