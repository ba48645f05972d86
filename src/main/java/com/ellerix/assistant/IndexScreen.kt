/*
 * Shows the app's main index: a bottom tab bar over a navigation host holding the home, my-product
 * and mine destinations. IndexRoute forwards its callbacks to the private IndexScreen. IndexScreen
 * creates its own nav controller and derives the selected route from that controller's back stack.
 * BottomNavigation uses that route to highlight the active tab and reports taps back, and
 * IndexScreen turns them into tab switches. The callbacks passed in go to the destination
 * builders, which use them for actions handled outside this host.
 */
package com.ellerix.assistant

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.home.navigation.homeScreen
import com.ellerix.mine.navigation.mineScreen
import com.ellerix.product.navigation.mineProductScreen
import com.ellerix.ui.helper.safeNavigateRoute
import com.ellerix.ui.surface
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * Each route string is both what a tab passes to navigate and what the selected route is compared
 * against, so it has to equal the route its destination registers. Array order is the
 * left-to-right tab order.
 */
private val NAVIGATION_ROUTES: Array<NavigationItem> = arrayOf(
    NavigationItem(
        R.drawable.ic_index_home,
        R.string.home,
        "home_route"
    ),
    NavigationItem(
        R.drawable.ic_index_my_product,
        R.string.my_product,
        "mine_product_route"
    ),
    NavigationItem(
        R.drawable.ic_index_personal,
        R.string.me,
        "mine_route"
    )
)

/**
 * Draws one equal-weight column per tab. A tap always reports that tab's route, even when the tab
 * is already selected.
 */
@Composable
private fun BottomNavigation(selectRoute: String, modifier: Modifier = Modifier, navigateRoute: (String) -> Unit) {
    Row(modifier, horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Bottom) {
        NAVIGATION_ROUTES.forEach { item ->
            val alpha = animateFloatAsState(if (selectRoute == item.route) 1f else 0.6f).value
            Column(
                Modifier
                    .alpha(alpha)
                    .weight(1f)
                    .clickable { navigateRoute.invoke(item.route) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top) {
                Image(painterResource(id = item.icon), null, Modifier.size(24.dp))
                Text(
                    stringResource(id = item.text),
                    Modifier.padding(top = 6.dp),
                    color = LocalAssistantColors.current.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 12.sp
                )
            }
        }
    }
}

/**
 * Public entry point that hands every callback to IndexScreen positionally, so the argument order
 * here must match IndexScreen's parameter order.
 */
@Composable
fun IndexRoute(
    modifier: Modifier = Modifier,
    onMineOrderClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onAboutAppClick: () -> Unit,
    onMineInfo: () -> Unit,
    onLogin: () -> Unit,
    onSignUp: () -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit,
    onPurchaseProductClick: (PurchasedProductBean) -> Unit,
    onRecommendClick: (RecommendProductBean) -> Unit,
    onProductIntro: (String) -> Unit,
    onBrowser: (String) -> Unit,
    onAppPage: (String) -> Unit
) {
    IndexScreen(
        modifier,
        onMineOrderClick,
        onContactSupportClick,
        onAboutAppClick,
        onMineInfo,
        onLogin,
        onSignUp,
        onBenefit,
        onPurchaseProductClick,
        onRecommendClick,
        onProductIntro,
        onBrowser,
        onAppPage
    )
}

@Composable
private fun IndexScreen(
    modifier: Modifier = Modifier,
    onMineOrderClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onAboutAppClick: () -> Unit,
    onMineInfo: () -> Unit,
    onLogin: () -> Unit,
    onSignUp: () -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit,
    onPurchaseProductClick: (PurchasedProductBean) -> Unit,
    onRecommendClick: (RecommendProductBean) -> Unit,
    onProductIntro: (String) -> Unit,
    onBrowser: (String) -> Unit,
    onAppPage: (String) -> Unit
) {
    val navController = rememberNavController()
    val navBackStackEntry = navController.currentBackStackEntryAsState()
    // derivedStateOf only yields a new value when the route actually changes. The fallback
    // "home_route" covers the moment before the back stack has an entry and matches the NavHost
    // start destination.
    val selectRoute by remember(navBackStackEntry) {
        derivedStateOf { navBackStackEntry.value?.destination?.route ?: "home_route" }
    }
    Scaffold(
        modifier = modifier,
        bottomBar = {
            BottomNavigation(
                selectRoute,
                Modifier
                    .surface(10.dp, LocalAssistantColors.current.white)
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .height(49.dp)
            ) {
                // Switches tabs without stacking them. For example, from home, tapping the mine
                // tab pops home (inclusive) and saves its state, then pushes mine. Tapping home
                // later restores home's saved state, and launchSingleTop keeps one copy of a
                // destination on top.
                navController.navigate(it) {
                    popUpTo(selectRoute) {
                        saveState = true
                        inclusive = true
                    }
                    restoreState = true
                    launchSingleTop = true
                }
            }
        },
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars)
    ) { values ->
        NavHost(navController = navController, startDestination = "home_route", modifier = Modifier
            .padding(values)
            .fillMaxSize()) {
            // Routes requested from home are first tried on this inner controller. When
            // safeNavigateRoute returns false, the route is handed to onAppPage to be handled
            // outside this host.
            homeScreen(
                onProductIntro,
                onBrowser,
            ) {
                if(!navController.safeNavigateRoute(it)) {
                    onAppPage(it)
                }
            }
            // The my-product destination receives the login, purchase, recommendation and benefit
            // callbacks passed into IndexScreen.
            mineProductScreen(
                onLogin,
                onPurchaseProductClick,
                onRecommendClick,
                onBenefit
            )
            // Named arguments here bind each mine-screen action to the matching callback
            // regardless of parameter order.
            mineScreen(
                onMineOrderClick =  onMineOrderClick,
                onContactSupportClick = onContactSupportClick,
                onAboutAppClick = onAboutAppClick,
                onMineInfo = onMineInfo,
                onLogin = onLogin,
                onSignUp = onSignUp
            )
        }
    }
}
