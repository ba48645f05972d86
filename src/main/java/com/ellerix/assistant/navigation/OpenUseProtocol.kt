/*
 * Opens the use protocol URL given at construction in the browser destination, with false as
 * navigateToBrowser's second argument.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.home.navigation.navigateToBrowser

internal class OpenUseProtocol(
    private val navController: NavHostController,
    private val useProtocolUrl: String
) : () -> Unit {
    override fun invoke() {
        navController.navigateToBrowser(useProtocolUrl, false)
    }
}
