/*
 * Navigates by route only when the graph has a matching deep link; otherwise it returns false
 * without navigating. Exceptions from navigate are swallowed, and true is still returned.
 */
package com.ellerix.ui.helper

import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination

// 防崩溃的路由切换
fun NavController.safeNavigateRoute(route: String): Boolean {
    val deepLinkRequest =
        NavDeepLinkRequest.Builder.fromUri(NavDestination.createRoute(route).toUri()).build()
    if (!graph.hasDeepLink(deepLinkRequest)) {
        return false
    }
    kotlin.runCatching {
        navigate(deepLinkRequest)
    }
    return true
}
