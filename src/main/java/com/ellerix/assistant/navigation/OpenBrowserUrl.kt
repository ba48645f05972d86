/*
 * Adapts the controller into a callback that takes a URL and opens the browser screen with it,
 * with the second argument fixed to false.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.home.navigation.navigateToBrowser

/**
 * 在浏览器页打开传入的 url。
 */
class OpenBrowserUrl(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(url: String) {
        navController.navigateToBrowser(url, false)
    }
}
