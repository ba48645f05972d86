/*
 * Hosts the app's single Compose tree: it holds a splash screen for a fixed delay, then shows a
 * navigation host and navigates in response to one-off events from MainViewModel. onCreate
 * installs the splash, draws edge-to-edge, sets the content and starts a coroutine that releases
 * the splash. The activity asks the shared view model to check for upgrades and confirm purchases,
 * while the composable collects the view model's event stream and routes to upgrade, login or
 * browser screens.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package com.ellerix.assistant

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navOptions
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.ellerix.assistant.navigation.AppNavHost
import com.ellerix.home.navigation.navigateToBrowser
import com.ellerix.mine.navigation.navigateToLogin
import com.ellerix.mine.navigation.navigateToSelfUpgrade
import com.ellerix.ui.theme.AssistantTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainViewModel by viewModels()

    /**
     * The keep-on-screen condition is polled, so setting this to false in the coroutine is enough
     * to release the splash.
     */
    private var splashLocking = true

    override fun attachBaseContext(newBase: Context?) {
        // The base context becomes the application context, not the one the system passes in; a
        // null base stays null.
        super.attachBaseContext(newBase?.applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // keep the splash screen visible while splashLocking is set
        installSplashScreen().setKeepOnScreenCondition {
            splashLocking
        }
        // The splash is installed before super.onCreate, the order the splash library expects.
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so composables must handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setComposeContent()

        lifecycleScope.launch {
            // The splash stays up for exactly this delay, and the upgrade check only runs after
            // it, so an upgrade screen is never pushed behind the splash. A recreated activity
            // (rotation) keeps its restored screens and checks no more.
            delay(2000L) //show splash screen 2 second
            splashLocking = false
            if (savedInstanceState == null) viewModel.checkUpgrade()
        }
        // Unlike the upgrade check, this runs on every onCreate, including recreations.
        viewModel.autoConfirmGooglePurchase()
    }

    private fun setComposeContent() {
        setContent {
            val navController = rememberAnimatedNavController()
            viewModel.addOnDestinationChangedListener(navController)

            AssistantTheme {
                AppNavHost(
                    context = applicationContext,
                    navController = navController,
                    modifier = Modifier.fillMaxSize()
                )
            }

            // Keying on Unit starts one collector when the content enters composition and cancels
            // it when the content leaves.
            LaunchedEffect(Unit) {
                viewModel.event.collect {
                    when (it) {
                        is ChannelMessage.UpgradeMessage -> {
                            navController.navigateToSelfUpgrade(it.versionBean)
                        }
                        ChannelMessage.LoginInvalid -> {
                            navController.navigateToLogin()
                        }
                        ChannelMessage.LoginOutByChangePassword -> {
                            // popUpTo without inclusive keeps index_route, so back from login
                            // returns there; the flag separates a password-change logout ("1")
                            // from other logouts ("2").
                            navController.navigateToLogin(flag = "1", navOptions = navOptions {
                                popUpTo("index_route")
                            })
                        }
                        ChannelMessage.LoginOutByOther -> {
                            navController.navigateToLogin(flag = "2", navOptions = navOptions {
                                popUpTo("index_route")
                            })
                        }
                        is ChannelMessage.ICartPurchaseRequest -> {
                            navController.navigateToBrowser(it.url,true)
                        }
                        else -> {}

                    }
                }
            }
        }
    }

}
