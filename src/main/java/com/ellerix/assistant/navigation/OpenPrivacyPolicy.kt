/*
 * Opens the privacy policy URL given at construction in the browser destination, with false as
 * navigateToBrowser's second argument.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.home.navigation.navigateToBrowser

internal class OpenPrivacyPolicy(
    private val navController: NavHostController,
    private val privacyPolicyUrl: String
) : () -> Unit {
    override fun invoke() {
        navController.navigateToBrowser(privacyPolicyUrl, false)
    }
}
