/*
 * Binds a nav controller and a fixed URL at construction, so the no-argument callback always opens
 * that same page in the browser screen.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.home.navigation.navigateToBrowser

/**
 * 在浏览器页打开隐私政策链接。
 */
class OpenPrivacyPolicyUrl(private val navController: NavHostController, private val privacyPolicyUrl: String) : () -> Unit {
    override fun invoke() {
        navController.navigateToBrowser(privacyPolicyUrl, false)
    }
}
