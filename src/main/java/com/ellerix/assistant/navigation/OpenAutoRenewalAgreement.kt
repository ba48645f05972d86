/*
 * Opens the auto-renewal agreement link taken from Links in the browser destination, passing false
 * as navigateToBrowser's second argument.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController

import com.ellerix.data.Links
import com.ellerix.home.navigation.navigateToBrowser

internal class OpenAutoRenewalAgreement(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateToBrowser(Links.autoRenewalAgreement, false)
    }
}
