/*
 * Binds the controller and a use-protocol URL once, so every invoke opens that URL in the browser
 * screen with false as the second argument.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavHostController
import com.ellerix.home.navigation.navigateToBrowser

/**
 * 在浏览器页打开使用协议链接。
 */
class OpenUseProtocolUrl18(private val navController: NavHostController, private val useProtocolUrl: String) : () -> Unit {
    override fun invoke() {
        navController.navigateToBrowser(useProtocolUrl, false)
    }
}
