/*
 * Builds the app's single animated navigation graph, in which every screen is given callbacks and
 * each callback acts on the one shared navController. Forward moves and pops use opposite slide
 * directions, so the direction of motion shows whether the user went deeper or back. Many
 * callbacks reshape the back stack before or while navigating, using popBackStack, popUpTo or
 * launchSingleTop, so that product, benefits and purchase-result pages don't pile up on repeated
 * visits. Some clicks also log an analytics event alongside the navigation. The file-level opt-in
 * covers the experimental animation API that AnimatedNavHost relies on.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package com.ellerix.assistant.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.ellerix.data.Links
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.home.navigation.browserScreen
import com.ellerix.home.navigation.navigateToBrowser
import com.ellerix.mine.navigation.accountScreen
import com.ellerix.mine.navigation.aboutScreen
import com.ellerix.mine.navigation.feedbackScreen
import com.ellerix.mine.navigation.forgetPasswordScreen
import com.ellerix.mine.memberchange.ChangeType
import com.ellerix.mine.navigation.informationGraph
import com.ellerix.mine.navigation.navigateToAbout
import com.ellerix.mine.navigation.navigateToCancelAccountConfirmWhenHasPermissionDialog
import com.ellerix.mine.navigation.navigateToCancelAccountConfirmWhenSubscriptionDialog
import com.ellerix.mine.navigation.navigateToCancelAccountResultScreen
import com.ellerix.mine.navigation.navigateToCancelAccountScreen
import com.ellerix.mine.navigation.navigateToChangeCountryScreen
import com.ellerix.mine.navigation.navigateToChangeNoticeEmailScreen
import com.ellerix.mine.navigation.navigateToChangeValueScreen
import com.ellerix.mine.navigation.navigateToFeedback
import com.ellerix.mine.navigation.navigateToForgetPassword
import com.ellerix.mine.navigation.navigateToInformationScreen
import com.ellerix.mine.navigation.navigateToLogin
import com.ellerix.mine.navigation.navigateToLogoutConfirmDialog
import com.ellerix.mine.navigation.navigateToOrder
import com.ellerix.mine.navigation.navigateToSelfUpgrade
import com.ellerix.mine.navigation.navigateToSignup
import com.ellerix.mine.navigation.orderScreen
import com.ellerix.mine.navigation.selfUpgradeDialog
import com.ellerix.product.navigation.benefitsScreen
import com.ellerix.product.navigation.navigateToBenefits
import com.ellerix.product.navigation.navigateToProduct
import com.ellerix.product.navigation.navigateToProductIntro
import com.ellerix.product.navigation.navigateToPurchaseResult
import com.ellerix.product.navigation.productIntroScreen
import com.ellerix.product.navigation.productScreen
import com.ellerix.product.navigation.purchaseResultScreen
import com.ellerix.ui.helper.safeNavigateRoute

/**
 * Hosts every destination below. Callers may pass another startDestination, but the logout,
 * cancel-account and purchase-result callbacks still pop to indexRoute.
 */
@Composable
fun AppNavHost(
    context: Context,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    startDestination: String = "index_route"
) {
    // A forward navigation slides the new page in from the right and pushes the old one out to the
    // left. A pop does the reverse, so back motion always mirrors the forward motion.
    AnimatedNavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left
            )
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right
            )
        }
    ) {
        // Every index callback opens its destination in this graph; product boxes and recommended
        // cards route by their interaction type.
        indexScreen(
            onMineOrderClick = {
                navController.navigateToOrder()
            },
            onContactSupportClick = {
                navController.navigateToFeedback()
            },
            onAboutAppClick = {
                navController.navigateToAbout()
            },
            onMineInfo = {
                navController.navigateToInformationScreen()
            },
            onLogin = {
                navController.navigateToLogin()
            },
            onSignUp = {
                navController.navigateToSignup()
            },
            onBenefit = {
                FirebaseAnalyticsHelper.logEvent("product_main", "purchased_product", "点击已购产品的我的权益")
                navController.navigateToBenefits(it.pid, it.productName)
            },
            onPurchaseProductClick = ProductBoxClick(navController),
            onRecommendClick = RecommendedProductClick(navController),
            onProductIntro = { productId ->
                FirebaseAnalyticsHelper.logEvent(
                    "product_main", "product_box",
                    "点击产品首页的产品盒子"
                )
                navController.navigateToProductIntro(productId)
            },
            onBrowser = {
                navController.navigateToBrowser(it, false)
            },
            onAppPage = {
                navController.safeNavigateRoute(it)
                FirebaseAnalyticsHelper.logEvent(
                    "product_main", "banner",
                    "点击产品首页的banner"
                )
            }
        )


        // Back from the browser pops only its own entry, returning to whichever screen opened it.
        browserScreen(onBack = {
            navController.popBackStack()
        })

        // Feedback is a single-entry screen, so popping once returns to the caller.
        feedbackScreen(onBack = {
            navController.popBackStack()
        })

        // Read once and shared by the screens below
        val privacyPolicyUrl = Links.privacyPolicyUrl
        // Both URLs are captured once when the graph is built; the product screen below reads
        // Links.autoRenewalAgreement at click time instead.
        val useProtocolUrl = Links.useProtocolUrl

        // Forget-password receives the address the account screen supplies. Privacy and terms open
        // the captured URLs, while dialog links open whatever URL the dialog passes.
        accountScreen(
            onBack = {
                navController.popBackStack()
            }, onForgetPassword = {
                navController.navigateToForgetPassword(mail = it)
            }, onPrivacy = {
                navController.navigateToBrowser(privacyPolicyUrl, false)
            }, onUse = {
                navController.navigateToBrowser(useProtocolUrl, false)
            }, onDialogLink = {
                navController.navigateToBrowser(it, false)
            })

        // Login is pushed on top of the order entry rather than replacing it, so the order page
        // stays below it on the stack.
        orderScreen(onBack = {
            navController.popBackStack()
        }, onLogin = {
            navController.navigateToLogin()
        })

        // Here the EULA opens the same captured URL that the account screen uses for its terms
        // link.
        aboutScreen(
            onBack = { navController.popBackStack() },
            onClickEula = {
                navController.navigateToBrowser(useProtocolUrl, false)
            },
            onClickPrivacy = {
                navController.navigateToBrowser(privacyPolicyUrl, false)
            },
            onShowUpgradeDialog = {
                navController.navigateToSelfUpgrade(it)
            }
        )

        // The upgrade dialog is a destination of its own, so a single pop dismisses it.
        selfUpgradeDialog(
            onBack = { navController.popBackStack() },
        )

        // Back pops one entry. The login hop below passes along the mail the screen supplies,
        // together with a fixed second argument.
        forgetPasswordScreen(
            onBack = { navController.popBackStack() },
            goLoginPage = { mail ->
                // Inclusive pops remove the forget-password entry and then the account entry, so
                // login opens above whatever remains. If a route is absent, nothing is popped.
                navController.popBackStack("forget_password_route/?mail={mail}", true)
                navController.popBackStack(
                    "account_route?account_login={account_login}&account_email={account_email}&account_flag={account_flag}",
                    true
                )
                navController.navigateToLogin(mail, "1")
            }
        )

        // The information pages share one nested graph; each change screen is picked by its
        // route or, for the value screen, by ChangeType.
        informationGraph(
            onBack = { navController.popBackStack() },
            onConfirmLogout = {
                navController.navigateToLogoutConfirmDialog()
            },
            onCancelSubscriptionPermission = {
                navController.navigateToCancelAccountConfirmWhenSubscriptionDialog(it)
            },
            onCancelPermission = {
                navController.navigateToCancelAccountConfirmWhenHasPermissionDialog(it)
            },
            onEnterCancelAccount = {
                navController.navigateToCancelAccountScreen()
            },
            onChangeCountry = {
                navController.navigateToChangeCountryScreen()
            },
            onChangeFirstName = {
                navController.navigateToChangeValueScreen(ChangeType.ChangeFirstName)
            },
            onChangeLastName = {
                navController.navigateToChangeValueScreen(ChangeType.ChangeLastName)
            },
            onChangeAddress = {
                navController.navigateToChangeValueScreen(ChangeType.ChangeAddress)
            },
            onChangeNotificationEmail = {
                navController.navigateToChangeNoticeEmailScreen()
            },
            onCancelAccountSuccess = {
                navController.navigateToCancelAccountResultScreen(navOptions {
                    // Without inclusive, the index entry stays and everything above it is cleared.
                    // For example, index→info→cancel becomes index→result, so back from the result
                    // lands on index.
                    popUpTo(indexRoute)
                })
            },
            onLogOut = {
                navController.popBackStack(indexRoute, false)
            }
        )

        // Privacy and EULA use the captured URLs, but the auto-renewal link reads
        // Links.autoRenewalAgreement at click time.
        productScreen(
            onBack = { navController.popBackStack() },
            onBenefits = { pid, productName, shouldPopProduct ->
                // Removing the product screen first means back from benefits skips it.
                if (shouldPopProduct) {
                    // The route string is the destination's pattern, not a filled-in path. With
                    // saveState false, the popped product state is discarded rather than kept for
                    // restoring. For example, index→product becomes index before benefits is
                    // pushed.
                    navController.popBackStack(
                        route = "product_route/{pid}/{productName}",
                        inclusive = true,
                        saveState = false
                    )
                }
                // Any existing benefits entry is removed so repeated visits never stack.
                navController.navigateToBenefits(pid, productName, navOptions {
                    // If a benefits entry is anywhere on the stack, it and everything above it are
                    // removed before the new one is pushed. For example, index→benefits→product
                    // with shouldPopProduct becomes index→benefits, then index, then
                    // index→benefits.
                    popUpTo("benefits_route/{pid}/{productName}") {
                        // Without inclusive, the old benefits entry would stay below the new one,
                        // and back would show benefits twice.
                        inclusive = true
                    }
                })
            },
            onPrivacyPolicy = {
                navController.navigateToBrowser(privacyPolicyUrl, false)
            },
            onEula = {
                navController.navigateToBrowser(useProtocolUrl, false)
            },
            onAutoRenewalAgreement = {
                navController.navigateToBrowser(Links.autoRenewalAgreement, false)
            },
            onLogin = {
                navController.navigateToLogin(it)
            },
            onConfirmPurchase = { pid, bean ->
                navController.navigateToPurchaseResult(pid, bean)
            }
        )

        benefitsScreen(
            onBack = { navController.popBackStack() },
            onMoreBenefits = { pid, productName ->
                FirebaseAnalyticsHelper.logEvent(
                    "my_benefit",
                    "more_benefit",
                    "点击“点击权益页\"Get More benefits\"按钮"
                )
                navController.navigateToProduct(pid, productName, navOptions {
                    // This mirrors the benefits hop in the product screen. For example,
                    // index→product→benefits loses both product and benefits, then ends as
                    // index→product, so back returns to index.
                    popUpTo("product_route/{pid}/{productName}") {
                        // Inclusive removes the old product entry itself, not only what sits above
                        // it.
                        inclusive = true
                    }
                })
            },
            onConfirmPurchase = { pid, bean ->
                navController.navigateToPurchaseResult(pid, bean)
            }
        )

        // None of these hops pops anything, so product, benefits and browser pages stack on top of
        // the intro entry.
        productIntroScreen(
            onBack = { navController.popBackStack() },
            onLogin = {
                navController.navigateToLogin()
            },
            onSkuPurchase = { pid, productName ->
                navController.navigateToProduct(pid, productName)
            },
            onBenefits = { pid, productName ->
                navController.navigateToBenefits(pid, productName)
            },
            onBrowser = {
                navController.navigateToBrowser(it, false)
            }
        )

        // Back here skips intermediate pages and returns straight to index, keeping it. The
        // onBenefit callback logs its event whichever branch runs, even when neither branch
        // navigates.
        purchaseResultScreen(
            onBack = {
                navController.popBackStack(indexRoute, false)
            },
            onBenefit = {
                // A missing previous entry or route becomes "", which matches neither branch.
                val previousRoute = navController.previousBackStackEntry?.destination?.route ?: ""
                if (previousRoute.contains("product_route")) {
                    // This pops the product entry under the result along with the result above it.
                    // For example, index→product→result becomes index, then index→benefits.
                    navController.popBackStack(previousRoute, inclusive = true)
                    // No productName is passed here, only the pid the result screen supplies.
                    navController.navigateToBenefits(it, navOptions = navOptions {
                        // If benefits already sits on top after the pop, it is reused instead of
                        // duplicated.
                        launchSingleTop = true
                    })
                } else if (previousRoute.contains("benefits_route")) {
                    // Here the stack is index→benefits→result. A non-inclusive popUpTo removes
                    // only the result, leaving benefits on top, and launchSingleTop then reuses
                    // that entry instead of pushing a second copy.
                    navController.navigateToBenefits(it, navOptions = navOptions {
                        popUpTo(previousRoute)
                        launchSingleTop = true
                    })
                }
                FirebaseAnalyticsHelper.logEvent("purchase", "view_my_benefits", "点击购买失败页“View My Benefits”按钮")
            },
            onHelp = {
                FirebaseAnalyticsHelper.logEvent("purchase", "for_help", "点击失败提示文案“click here for help”文字")
                navController.navigateToBrowser("https://www.acmesoft.example/support", false)
            },
            onEnterOrder = {
                navController.navigateToOrder(navOptions {
                    // The result entry is removed and the order page takes its place. For example,
                    // index→product→result becomes index→product→order, so back from orders skips
                    // the result.
                    popUpTo("purchase_result_route/{pid}/{googlePurchaseBean}") {
                        inclusive = true
                    }
                })
            }
        )

    }
}
