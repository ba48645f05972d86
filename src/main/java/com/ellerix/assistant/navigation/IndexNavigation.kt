/*
 * Registers the index screen as an animated navigation destination under indexRoute and passes
 * every callback it receives, unchanged, to IndexRoute, so the screen only raises events and the
 * code building the graph decides what each one does.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package com.ellerix.assistant.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import com.ellerix.assistant.IndexRoute
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.ui.composableAnimation

/**
 * Destination key: navigating with this exact string opens the screen registered below.
 */
const val indexRoute = "index_route"
fun NavGraphBuilder.indexScreen(
    onMineOrderClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onAboutAppClick: () -> Unit,
    onMineInfo: () -> Unit,
    onLogin: () -> Unit,
    onSignUp: () -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit,
    onPurchaseProductClick: (PurchasedProductBean) -> Unit,
    onRecommendClick: (RecommendProductBean) -> Unit,
    onProductIntro: (url: String) -> Unit,
    onBrowser: (url: String) -> Unit,
    onAppPage: (url: String) -> Unit
) {
    // The route has no argument placeholders, so this destination takes no navigation arguments.
    composableAnimation(
        route = indexRoute,
    ) {
        // fillMaxSize lets the screen take the whole area the destination gives it.
        IndexRoute(
            modifier = Modifier.fillMaxSize(),
            onMineOrderClick = onMineOrderClick,
            onContactSupportClick = onContactSupportClick,
            onAboutAppClick = onAboutAppClick,
            onMineInfo = onMineInfo,
            onLogin = onLogin,
            onSignUp = onSignUp,
            onBenefit = onBenefit,
            onPurchaseProductClick = onPurchaseProductClick,
            onRecommendClick = onRecommendClick,
            onProductIntro = onProductIntro,
            onBrowser = onBrowser,
            onAppPage = onAppPage,
        )
    }
}
