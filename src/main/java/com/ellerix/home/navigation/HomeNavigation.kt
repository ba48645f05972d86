@file:OptIn(ExperimentalAnimationApi::class)

package com.ellerix.home.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.ellerix.data.trackWrap
import com.ellerix.data.utils.LogUtil
import com.ellerix.data.utils.TrackHelper
import com.ellerix.home.BrowserRoute
import com.ellerix.home.HomeRoute
import com.ellerix.ui.composableAnimation
import java.net.URLEncoder

const val homeRoute = "home_route"

const val browserRoute = "browser_route"

const val TAG_ROUTE = "HomeNavigation"

//首页
fun NavGraphBuilder.homeScreen(
    onProductIntro: (String) -> Unit,
    onBrowser: (String) -> Unit,
    onAppPage: (String) -> Unit,
) {
    composable(route = homeRoute) {
        HomeRoute(
            modifier = Modifier.fillMaxSize(),
            onProductIntro = onProductIntro,
            onBrowser = onBrowser,
            onAppPage = onAppPage
        )
    }
}

//其它浏览器打开链接
fun NavGraphBuilder.browserScreen(
    onBack: () -> Unit
) {
    composableAnimation(route = "$browserRoute/{url}/{isPurchase}") {
        val url =
            remember {
                // Navigation has already decoded the url that navigateToBrowser encoded. A missing
                // argument fails fast here instead of loading a blank page.
                val url = checkNotNull(it.arguments?.getString("url"))
                url.trackWrap()
            }
        // Only the exact string "1" means purchase mode; any other value, including "0", is false.
        val isPurchase = remember {
            checkNotNull(it.arguments?.getString("isPurchase")) == "1"
        }
        BrowserRoute(
            url = url,
            modifier = Modifier.fillMaxSize(),
            isPurchase = isPurchase,
            onBack = onBack
        )
    }
}

fun NavController.navigateToBrowser(
    url: String,
    isPurchase: Boolean,
    navOptions: NavOptions? = null
) {
    // An empty url is logged and dropped, so no navigation happens at all.
    if (url.isEmpty()) {
        LogUtil.e(TAG_ROUTE, "navigateToBrowser url is not empty")
        return
    }
    //url添加来源信息
    val sourceInfoUrl = TrackHelper.getLocalSourceInfoUrl()
    val browserUrl =
        if (sourceInfoUrl.isNotEmpty()) {
            // With a query string the source info is appended with "&". A trailing slash is
            // kept and "?" is added before the source info. Otherwise "/?" is inserted, e.g.
            // "a.com" becomes "a.com/?" plus the source info.
            if (url.contains("?")) {
                "$url&$sourceInfoUrl"
            } else if (url.endsWith("/")) {
                "$url?$sourceInfoUrl"
            } else {
                "$url/?$sourceInfoUrl"
            }
        } else {
            url
        }
    LogUtil.d(TAG_ROUTE, browserUrl)
    val isPurchaseNav = if (isPurchase) "1" else "0"
    // The url is encoded so its "/" and "?" stay inside the single {url} path segment.
    navigate("$browserRoute/${URLEncoder.encode(browserUrl)}/$isPurchaseNav", navOptions)
}
