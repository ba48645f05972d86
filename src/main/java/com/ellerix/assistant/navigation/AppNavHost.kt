package com.ellerix.assistant.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.ellerix.data.Links
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.home.navigation.browserScreen
import com.ellerix.home.navigation.navigateToBrowser
import com.ellerix.mine.navigation.accountScreen
import com.ellerix.mine.navigation.aboutScreen
import com.ellerix.mine.navigation.feedbackScreen
import com.ellerix.mine.navigation.forgetPasswordScreen
import com.ellerix.mine.navigation.informationGraph
import com.ellerix.mine.navigation.navigateToForgetPassword
import com.ellerix.mine.navigation.navigateToOrder
import com.ellerix.mine.navigation.orderScreen
import com.ellerix.mine.navigation.selfUpgradeDialog
import com.ellerix.product.navigation.benefitsScreen
import com.ellerix.product.navigation.navigateToProductIntro
import com.ellerix.product.navigation.productIntroScreen
import com.ellerix.product.navigation.productScreen
import com.ellerix.product.navigation.purchaseResultScreen
import com.ellerix.ui.helper.safeNavigateRoute

/**
 * Hosts every top-level destination. Each screen gets callbacks instead of the controller, so all
 * route changes and back handling are kept in this graph.
 */
@Composable
fun AppNavHost(
    context: Context,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    startDestination: String = "index_route"
) {
    // Forward navigation slides in from the right and pushes the old screen left; pop transitions
    // mirror this so back motion reverses the forward motion.
    AnimatedNavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = {
            slideIntoContainer(AnimatedContentScope.SlideDirection.Left)
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentScope.SlideDirection.Left
            )
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentScope.SlideDirection.Right
            )
        }
    ) {
        // Feature, tutorial and open callbacks are empty lambdas, so those taps do nothing. The
        // upgrade callback opens the about screen.
        indexScreen(
            navigateToOrder = {
                navController.navigateToOrder()
            },
            navigateToFeedback = {
                navController.navigateToFeedback()
            },
            navigateToMine = {
                navController.navigateToMine()
            },
            navigateToAdvancedBenefits = {
                navController.navigateToAdvancedBenefits()
            },
            navigateToFeature = {

            },
            navigateToTutorialIntro = {},
            navigateToOpen = {},
            navigateToUpgrade = {
                navController.navigateToAbout()
            },
            navigateToAccount = {
                navController.navigateToAccount()
            },
            navigateToProduct = { productId ->
                FirebaseAnalyticsHelper.logEvent(
                    "product_main", "product_box",
                    "点击产品首页的产品盒子"
                )
                navController.navigateToProductIntro(productId)
            },
            navigateToBrowser = {
                navController.navigateToBrowser(it, false)
            },
            navigateToProductMain = {
                navController.safeNavigateRoute(it)
                FirebaseAnalyticsHelper.logEvent(
                    "product_main", "banner",
                    "点击产品首页的banner"
                )
            }
        )


        // Most destinations handle back with popBackStack, which returns to whatever entry opened
        // them, including when several screens can open the same destination.
        browserScreen(navigateBack = {
            navController.popBackStack()
        })

        feedbackScreen(navigateBack = {
            navController.popBackStack()
        })

        // Read once and shared by the screens below
        val privacyPolicyUrl = Links.privacyPolicyUrl
        // Both URLs are captured once when the graph is built; the product intro screen below
        // reads Links directly, so it sees the value at click time instead.
        val useProtocolUrl = Links.useProtocolUrl

        // The policy link passes false as the second browser argument, the same as the index
        // browser entries; the user protocol link uses the default.
        accountScreen(
            navigateBack = {
                navController.popBackStack()
            }, navigateToForgetPassword = {
                navController.navigateToForgetPassword(mail = it)
            }, navigateToPolicy = {
                navController.navigateToBrowser(privacyPolicyUrl, false)
            }, navigateToUserProtocol = {
                navController.navigateToBrowser(useProtocolUrl)
            }, navigateToAccountDeletion = {
                navController.navigateToAccountDeletion()
            })

        // Selecting an item passes its argument to navigateToOrder, so the detail view uses the
        // order route with an argument rather than a separate destination.
        orderScreen(navigateBack = {
            navController.popBackStack()
        }, navigateToDetail = {
            navController.navigateToOrder(it)
        })

        aboutScreen(
            navigateBack = { navController.popBackStack() },
            navigateToUserProtocol = {
                navController.navigateToBrowser(useProtocolUrl)
            },
            navigateToPrivacyPolicy = {
                navController.navigateToBrowser(privacyPolicyUrl)
            },
            navigateToThirdPartSharedList = {
                navController.navigateToThirdPartSharedList()
            }
        )

        // This is registered like the screens, and back pops it off the stack the same way.
        selfUpgradeDialog(
            navigateBack = { navController.popBackStack() },
        )

        forgetPasswordScreen(
            navigateBack = { navController.popBackStack() },
            navigateToFeedback = { navController.navigateToFeedback() }
        )

        // Information pages open through their own named routes and not through the browser
        // screen, unlike the policy links used elsewhere.
        informationGraph(
            navigateBack = { navController.popBackStack() },
            navigateToPersonalInformation = {
                navController.navigateToPersonalInformation()
            },
            navigateToThirdPartSharedList = {
                navController.navigateToThirdPartSharedList()
            },
            navigateToPrivacyPolicy = {
                navController.navigateToPrivacyPolicy()
            },
            navigateToUserProtocol = {
                navController.navigateToUserProtocol()
            },
            navigateToRegisterUserProtocol = {
                navController.navigateToRegisterUserProtocol()
            },
            navigateToRegisterPrivacyPolicy = {
                navController.navigateToRegisterPrivacyPolicy()
            },
            navigateToAccountSafeList = {
                navController.navigateToAccountSafeList()
            },
            navigateToDeviceInfoList = {
                navController.navigateToDeviceInfoList()
            },
            navigateToCollectAndUseData = {
                navController.navigateToCollectAndUseData()
            },
            navigateToConnectServer = {
                navController.navigateToConnectServer()
            },
            navigateToThirdPartLogin = {
                navController.navigateToThirdPartLogin()
            }
        )

        // The last argument is passed by position, so it must stay in the same parameter slot of
        // productScreen; it routes through safeNavigateRoute like the index banner.
        productScreen(
            navigateBack = { navController.popBackStack() },
            navigateToMine = { navController.navigateToMine() },
            navigateToPrivacyPolicy = {
                navController.navigateToBrowser(privacyPolicyUrl)
            },
            navigateToUserProtocol = {
                navController.navigateToBrowser(useProtocolUrl)
            },
            navigateToBenefits = {
                navController.navigateToBenefits()
            },
            navigateToBrowser = {
                navController.navigateToBrowser(it)
            },
            navController::safeNavigateRoute
        )

        // Benefits, feedback and the shared-list screens are reached from several places, so each
        // of these destinations can sit on the back stack more than once.
        benefitsScreen(navigateBack = { navController.popBackStack() }, navigateToFeedback = {
            navController.navigateToFeedback()
        }, navigateToThirdPartSharedList = {
            navController.navigateToThirdPartSharedList()
        })

        productIntroScreen(
            navigateBack = { navController.popBackStack() },
            navigateToBenefits = {
                navController.navigateToBenefits()
            },
            navigateToPrivacyPolicy = {
                navController.navigateToBrowser(Links.privacyPolicyUrl)
            },
            navigateToUserProtocol = {
                navController.navigateToBrowser(Links.useProtocolUrl)
            },
            navigateToHelpAndSupportVip = {
                navController.navigateToFeedback()
            }
        )

        purchaseResultScreen(
            navigateBack = {
                navController.navigateToIndex {
                    // Pops back to the index entry but keeps it, so leaving the purchase result
                    // never returns to the product or payment screens stacked above index.
                    popUpTo(INDEX_ROUTE) {
                        // False keeps the existing index entry on the stack; true would remove it
                        // too, so back from the index would then leave the app.
                        inclusive = false
                    }
                }
            },
            navigateToFeedback = {
                navController.navigateToFeedback()
            },
            navigateToBrowser = {
                navController.navigateToBrowser(it)
            },
            navigateToBenefits = {
                navController.navigateToBenefits()
            }
        )


    }
}
