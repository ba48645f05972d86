/*
 * Defines the route strings for the personal-centre ("mine") feature, with NavController
 * extensions that build concrete routes and NavGraphBuilder extensions that register the
 * destinations those routes must match. Callers navigate with the navigateTo* functions. The graph
 * builders take plain callbacks and pass them into the screen composables, so the cross-screen
 * wiring belongs to whoever assembles the host graph. Arguments travel inside the route string:
 * the login email and flag as query parameters, the forgot-password mail as a query parameter, and
 * the upgrade VersionBean as a JSON path segment. Each built string must stay in step with its
 * registered pattern, or navigation finds no destination.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package com.ellerix.mine.navigation

import android.net.Uri
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import com.alibaba.fastjson.JSON
import com.google.accompanist.navigation.animation.navigation
import com.ellerix.data.model.VersionBean
import com.ellerix.data.utils.LogUtil
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.mine.AccountRoute
import com.ellerix.mine.FeedbackRoute
import com.ellerix.mine.ForgetPasswordRoute
import com.ellerix.mine.MineRoute
import com.ellerix.mine.OrderRoute
import com.ellerix.mine.R
import com.ellerix.mine.about.AboutRoute
import com.ellerix.mine.dialog.SelfUpgradeDialog
import com.ellerix.ui.composableAnimation
import com.ellerix.ui.showToast
import java.net.URLEncoder

/**
 * Each constant is both what the navigateTo* functions send and the base of the pattern its graph
 * builder registers, so renaming one changes both sides at once.
 */
const val mineRoute = "mine_route"
const val accountRoute = "account_route"
const val forgetPasswordRoute = "forget_password_route"
const val aboutRoute = "about_route"
const val feedbackRoute = "feedback_route"
const val orderRoute = "order_route"
const val selfUpgradeRoute = "self_upgrade_route"
/**
 * 信息编辑的导航图
 */
const val informationGraph = "information_graph"

/**
 * Private argument names shared only by navigateToLogin, navigateToSignup and the pattern in
 * accountScreen; they must stay identical in all three.
 */
private const val accountLoginArg = "account_login"
private const val accountEmailArg = "account_email"
private const val accountFlagArg = "account_flag"

fun NavController.navigateToMine(navOptions: NavOptions? = null) {
    navigate(mineRoute, navOptions)
}

fun NavController.navigateToOrder(navOptions: NavOptions? = null) {
    navigate(orderRoute, navOptions)
}

fun NavController.navigateToLogin(
    defaultEmail: String = "",
    flag:String = AccountArgs.FLAG_EMPTY,
    navOptions: NavOptions? = null
) {
    navigate("$accountRoute?$accountLoginArg=true&$accountEmailArg=${URLEncoder.encode(defaultEmail)}&$accountFlagArg=$flag", navOptions)
}

fun NavController.navigateToSignup(navOptions: NavOptions? = null) {
    // Signup reuses the account destination with account_login=false and sends no email or flag.
    // Query parameters in a navigation route pattern are optional, so this shorter string still
    // matches the pattern in accountScreen.
    navigate("$accountRoute?$accountLoginArg=false", navOptions)
}

fun NavController.navigateToForgetPassword(navOptions: NavOptions? = null, mail: String = "") {
    // Encoded as in navigateToLogin, so an address holding '&', '+' or '#' reaches
    // forgetPasswordScreen whole.
    navigate("$forgetPasswordRoute/?mail=${URLEncoder.encode(mail)}", navOptions)
}

fun NavController.navigateToAbout(navOptions: NavOptions? = null) {
    navigate(aboutRoute, navOptions)
    // The event is logged only after navigate returns, so if navigate throws for a route missing
    // from the graph, nothing is recorded. navigateToFeedback and navigateToSelfUpgrade follow the
    // same order.
    FirebaseAnalyticsHelper.logEvent("personal", "about", "点击个人中心的“About elleRix App”按钮")
}

fun NavController.navigateToFeedback(navOptions: NavOptions? = null) {
    navigate(feedbackRoute, navOptions)
    FirebaseAnalyticsHelper.logEvent("personal", "support", "点击个人中心的“Contact Support”按钮")
}

fun NavController.navigateToInformationGraph(navOptions: NavOptions? = null) {
    navigate(informationGraph, navOptions)
}

fun NavController.navigateToSelfUpgrade(versionBean: VersionBean,navOptions: NavOptions? = null) {
    // The bean travels inside the route as a path segment, serialized to JSON and then
    // URL-encoded. Any '/', '?' or '&' in its fields would otherwise break route matching against
    // "$selfUpgradeRoute/{versionBean}". Uri.encode matches the decoding navigation does, so spaces,
    // '+' and '%' in the notes arrive as they are.
    navigate("$selfUpgradeRoute/${Uri.encode(JSON.toJSONString(versionBean))}", navOptions)
    FirebaseAnalyticsHelper.logEvent("about", "update_app", "点击更新弹窗的Update按钮")
}

fun NavGraphBuilder.mineScreen(onMineOrderClick: () -> Unit,
                              onContactSupportClick: () -> Unit,
                              onAboutAppClick: () -> Unit,
                              onMineInfo: () -> Unit,
                              onLogin: () -> Unit,
                              onSignUp: () -> Unit) {
    // Registered with plain composable instead of the composableAnimation wrapper that the other
    // screens in this file use.
    composable(route = mineRoute) {
        MineRoute(
            modifier = Modifier
                .fillMaxSize(),
            onMineOrderClick = onMineOrderClick,
            onContactSupportClick = onContactSupportClick,
            onAboutAppClick = onAboutAppClick,
            onMineInfo = onMineInfo,
            onLogin = onLogin,
            onSignUp = onSignUp
        )
    }
}

fun NavGraphBuilder.orderScreen(onBack: () -> Unit,onLogin:()->Unit) {
    composableAnimation(route = orderRoute) {
        OrderRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack,
            onLogin = onLogin
        )
    }
}

fun NavGraphBuilder.accountScreen(
    onBack: () -> Unit,
    onForgetPassword:(String)->Unit,
    onPrivacy: () -> Unit,
    onUse: () -> Unit,
    onDialogLink:(String)->Unit) {
    // Expands to
    // "account_route?account_login={account_login}&account_email={account_email}&account_flag={account_flag}",
    // the form both navigateToLogin and navigateToSignup build.
    composableAnimation(route = "$accountRoute?${accountLoginArg}={${accountLoginArg}}&${accountEmailArg}={${accountEmailArg}}&${accountFlagArg}={${accountFlagArg}}") {
        AccountRoute(
            modifier = Modifier
                .fillMaxSize(),
            onBack = onBack,
            onForgetPassword = onForgetPassword,
            onPrivacy = onPrivacy,
            onUse = onUse,
            onDialogLink = onDialogLink
        )
    }
}

fun NavGraphBuilder.forgetPasswordScreen(onBack: () -> Unit, goLoginPage: (String) -> Unit) {
    // The "/" before "?" must appear both here and in navigateToForgetPassword. When mail is
    // absent from the arguments, the screen receives an empty string.
    composableAnimation(route = "$forgetPasswordRoute/?mail={mail}") { backStackEntry ->

        val mail = backStackEntry.arguments?.getString("mail") ?: ""
        LogUtil.d("mail:: $mail")
        // After a successful reset, goLoginPage is called with the email the screen reports, and
        // the toast is shown after that call.
        ForgetPasswordRoute(
            mail = mail,
            modifier = Modifier
                .fillMaxSize(),
            onBack = onBack,
            onResetPasswordSuccess = { successEmail ->
                goLoginPage(successEmail)
                showToast(R.string.the_password_has_been_reset_successfully)
            }
        )
    }
}

fun NavGraphBuilder.aboutScreen(
    onBack: () -> Unit,
    onClickEula: () -> Unit,
    onClickPrivacy: () -> Unit,
    onShowUpgradeDialog: (VersionBean) -> Unit
) {
    composableAnimation(route = aboutRoute) {
        AboutRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack,
            onClickEula = onClickEula,
            onClickPrivacy = onClickPrivacy,
            onShowUpgradeDialog = onShowUpgradeDialog
        )
    }
}

fun NavGraphBuilder.feedbackScreen(
    onBack: () -> Unit
) {
    composableAnimation(route = feedbackRoute) {
        FeedbackRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack
        )
    }
}

fun NavGraphBuilder.informationGraph(
    onBack: () -> Unit,
    onConfirmLogout: () -> Unit,
    onCancelSubscriptionPermission: (String) -> Unit,
    onCancelPermission: (String) -> Unit,
    onEnterCancelAccount: () -> Unit,
    onChangeCountry: () -> Unit,
    onChangeFirstName: () -> Unit,
    onChangeLastName: () -> Unit,
    onChangeAddress: () -> Unit,
    onChangeNotificationEmail: () -> Unit,
    onCancelAccountSuccess: () -> Unit,
    onLogOut: () -> Unit
) {
    // Navigating to informationGraph opens "information_route" as its start destination, so this
    // literal must stay equal to the route that the start screen of this nested graph registers.
    navigation(startDestination = "information_route", route = informationGraph) {
        informationScreen(
            onBack = onBack,
            onConfirmLogout = onConfirmLogout,
            onCancelSubscriptionPermission = onCancelSubscriptionPermission,
            onCancelPermission = onCancelPermission,
            onEnterCancelAccount = onEnterCancelAccount,
            onChangeCountry = onChangeCountry,
            onChangeFirstName = onChangeFirstName,
            onChangeLastName = onChangeLastName,
            onChangeAddress = onChangeAddress,
            onChangeNotificationEmail = onChangeNotificationEmail
        )
        // Every child destination of this graph gets the same onBack callback, so back behaviour
        // is decided in one place by the caller.
        changeValueScreen(onBack = onBack)
        changeCountryScreen(onBack = onBack)
        changeNotificationEmailScreen(onBack = onBack)
        cancelAccountScreen(onBack = onBack, onCancelAccountSuccess = onCancelAccountSuccess)
        cancelAccountResultScreen(onBack = onBack)
        logoutConfirmDialog(onBack = onBack, onLogOut = onLogOut)
        cancelAccountConfirmWhenSubscriptionDialog(onBack = onBack)
        // onEnterCancelAccount is also passed to informationScreen, so entering account
        // cancellation from either place reaches the same handler.
        cancelAccountConfirmWhenHasPermission(onBack = onBack, onEnterCancelAccount = onEnterCancelAccount)
    }
}

fun NavGraphBuilder.selfUpgradeDialog(
    onBack: () -> Unit
) {
    // The pattern matches the "self_upgrade_route/<encoded JSON>" string built by
    // navigateToSelfUpgrade. With back-press and outside-tap dismissal turned off, the dialog
    // closes only through the onBack callback or some other navigation. usePlatformDefaultWidth =
    // false lets the content set its own width.
    dialog(
        route = "$selfUpgradeRoute/{versionBean}",
        dialogProperties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The close event is logged after onBack has run, so it is recorded only when the caller's
        // back handling returns without throwing.
        SelfUpgradeDialog(
            onBack = {
                onBack()
                FirebaseAnalyticsHelper.logEvent("about", "update_close", "点击更新弹窗的关闭按钮")
            }
        )
    }
}
