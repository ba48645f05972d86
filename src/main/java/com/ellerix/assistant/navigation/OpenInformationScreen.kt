/*
 * No-argument callable that navigates the held controller to the information screen without any
 * navigation options.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.mine.navigation.navigateToInformationScreen

internal class OpenInformationScreen(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToInformationScreen()
    }
}
