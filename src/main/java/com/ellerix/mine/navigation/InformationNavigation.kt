/*
 * Declares the settings-area navigation destinations: for each one, a route string, a
 * NavController extension that navigates to it and a NavGraphBuilder extension that registers it
 * with its content. The register functions must be added to the graph before the matching navigate
 * call runs, since NavController.navigate throws for a route it cannot find. Full screens go
 * through composableAnimation, while the logout and cancel-account confirmations use dialog, so
 * they appear over the destination below them, which stays on the back stack. Three routes carry
 * one path argument: a change type or an email address. The navigate side writes it into the
 * route, and the register side reads it back from the back stack entry's arguments.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package com.ellerix.mine.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.dialog
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.mine.CancelAccountResultRoute
import com.ellerix.mine.CancelAccountRoute
import com.ellerix.mine.InformationRoute
import com.ellerix.mine.dialog.CancelAccountConfirmWhenHasPermissionDialog
import com.ellerix.mine.dialog.CancelAccountConfirmWhenSubscriptionDialog
import com.ellerix.mine.dialog.LogoutConfirmDialog
import com.ellerix.mine.memberchange.ChangeCountryRoute
import com.ellerix.mine.memberchange.ChangeNotificationEmailRoute
import com.ellerix.mine.memberchange.ChangeType
import com.ellerix.mine.memberchange.ChangeValueRoute
import com.ellerix.ui.composableAnimation
import java.net.URLEncoder

const val informationRoute = "information_route"

fun NavController.navigateToInformationScreen(navOptions: NavOptions? = null) {
    this.navigate(route = informationRoute, navOptions)
}

fun NavGraphBuilder.informationScreen(
    onBack: () -> Unit,
    onConfirmLogout: () -> Unit,
    onCancelSubscriptionPermission: (String) -> Unit,
    onCancelPermission: (String) -> Unit,
    onEnterCancelAccount: () -> Unit,
    onChangeCountry: () -> Unit,
    onChangeFirstName: () -> Unit,
    onChangeLastName: () -> Unit,
    onChangeAddress: () -> Unit,
    onChangeNotificationEmail: () -> Unit

) {
    composableAnimation(
        route = informationRoute
    ) {
        // Every callback is passed on unchanged, so what each action does is decided entirely by
        // the caller of informationScreen.
        InformationRoute(
            onBack = onBack,
            onChangeCountry = onChangeCountry,
            onChangeFirstName = onChangeFirstName,
            onChangeLastName = onChangeLastName,
            onChangeAddress = onChangeAddress,
            onChangeNotificationEmail = onChangeNotificationEmail,
            onConfirmLogout = onConfirmLogout,
            onCancelSubscriptionPermission = onCancelSubscriptionPermission,
            onCancelPermission = onCancelPermission,
            onEnterCancelAccount = onEnterCancelAccount,
        )
    }
}

const val changeCountryRoute = "change_country_route"

fun NavController.navigateToChangeCountryScreen(navOptions: NavOptions? = null) {
    this.navigate(route = changeCountryRoute, navOptions)
}

fun NavGraphBuilder.changeCountryScreen(
    onBack: () -> Unit

){
    composableAnimation(
        route = changeCountryRoute
    ){
        ChangeCountryRoute(
            modifier = Modifier.fillMaxSize(),
            onCancel = onBack
        )
    }
}

const val changeValueRoute = "change_value_route"

/**
 * The value is appended without encoding and must fit in one path segment to match the
 * "{changeType}" pattern below, so a value of "x" gives the route change_value_route/x.
 */
fun NavController.navigateToChangeValueScreen(changeType: ChangeType, navOptions: NavOptions? = null) {
    this.navigate(route = "$changeValueRoute/${changeType.value}", navOptions)
}

fun NavGraphBuilder.changeValueScreen(
    onBack: () -> Unit
){
    composableAnimation(
        route = "$changeValueRoute/{changeType}"
    ){ backStackEntry ->
        val changeType = checkNotNull(backStackEntry.arguments?.getString("changeType"))
        // The type reaches ChangeValueRoute as the raw string, not as a ChangeType. If the
        // argument were missing, checkNotNull would throw IllegalStateException instead of passing
        // null on.
        ChangeValueRoute(
            modifier = Modifier.fillMaxSize(),
            onCancel = onBack,
            type = changeType
        )
    }
}

const val changeNoticeEmailRoute = "change_notice_email_route"

fun NavController.navigateToChangeNoticeEmailScreen(navOptions: NavOptions? = null) {
    this.navigate(route = changeNoticeEmailRoute,navOptions)
}

fun NavGraphBuilder.changeNotificationEmailScreen(
    onBack: () -> Unit
){
    composableAnimation(
        route = changeNoticeEmailRoute
    ){
        ChangeNotificationEmailRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack
        )
    }
}

const val logoutConfirmDialogRoute = "logoutConfirmDialogRoute"

fun NavController.navigateToLogoutConfirmDialog(){
    this.navigate(route = logoutConfirmDialogRoute)
    // The event is logged only after navigate returns, so a navigate call that throws records
    // nothing.
    FirebaseAnalyticsHelper.logEvent("settings", "logout", "点击设置页的Log Out按钮")
}

fun NavGraphBuilder.logoutConfirmDialog(
    onBack: () -> Unit,
    onLogOut: () -> Unit
) {
    dialog(
        route = logoutConfirmDialogRoute
    ){
        // Both callbacks go straight to the dialog. Dismissing and logging out are handled by
        // whatever the caller supplies.
        LogoutConfirmDialog(
            onBack = onBack,
            onLogOut = onLogOut
        )
    }
}

const val cancelAccountConfirmWhenSubscriptionDialogRoute = "cancelAccountConfirmWhenSubscriptionDialogRoute"

fun NavController.navigateToCancelAccountConfirmWhenSubscriptionDialog(email: String) {
    val encodedEmail = URLEncoder.encode(email)
    this.navigate(route = "$cancelAccountConfirmWhenSubscriptionDialogRoute/${encodedEmail}")
}

fun NavGraphBuilder.cancelAccountConfirmWhenSubscriptionDialog(
    onBack: () -> Unit
) {
    dialog(
        route = "$cancelAccountConfirmWhenSubscriptionDialogRoute/{email}"
    ){ backStackEntry ->
        // Navigation has already decoded the address.
        val email = checkNotNull(backStackEntry.arguments?.getString("email"))
        // The email is read through checkNotNull, so a route that reached this dialog without the
        // argument fails with IllegalStateException rather than rendering an empty address.
        CancelAccountConfirmWhenSubscriptionDialog(
            email = email,
            onCancel = onBack
        )
    }
}

const val cancelAccountConfirmWhenHasPermissionDialogRoute = "cancelAccountConfirmWhenHasPermissionDialogRoute"

fun NavController.navigateToCancelAccountConfirmWhenHasPermissionDialog(email: String) {
    // Same encoding as the subscription dialog, so the address matches the "{email}" pattern
    // registered in cancelAccountConfirmWhenHasPermission.
    val encodedEmail = URLEncoder.encode(email)
    this.navigate(route = "$cancelAccountConfirmWhenHasPermissionDialogRoute/${encodedEmail}")
}

fun NavGraphBuilder.cancelAccountConfirmWhenHasPermission(
    onBack: () -> Unit,
    onEnterCancelAccount: () -> Unit
) {
    dialog(
        route = "$cancelAccountConfirmWhenHasPermissionDialogRoute/{email}"
    ){ backStackEntry ->
        // Navigation has already decoded the address.
        val email = checkNotNull(backStackEntry.arguments?.getString("email"))
        // onEnterCancelAccount is forwarded untouched. Moving on to the cancellation screen, if it
        // happens, is the caller's job.
        CancelAccountConfirmWhenHasPermissionDialog(
            email = email,
            onBack = onBack,
            onEnterCancelAccount = onEnterCancelAccount
        )
    }
}

const val cancelAccountRoute = "cancel_account_route"

fun NavController.navigateToCancelAccountScreen(navOptions: NavOptions? = null) {
    this.navigate(route = cancelAccountRoute, navOptions = navOptions)

    // As with logout, the event follows the navigate call and is skipped if navigation throws.
    FirebaseAnalyticsHelper.logEvent("settings", "cancel_account", "点击设置页的Account Cancellation按钮")
}

fun NavGraphBuilder.cancelAccountScreen(
    onBack: () -> Unit,
    onCancelAccountSuccess: () -> Unit
) {
    composableAnimation(
        route = cancelAccountRoute
    ){
        // onCancelAccountSuccess is only forwarded; the step after a successful cancellation is
        // left to the caller.
        CancelAccountRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack,
            onCancelAccountSuccess = onCancelAccountSuccess
        )
    }
}

const val cancelAccountResultRoute = "cancel_account_result_route"

fun NavController.navigateToCancelAccountResultScreen(navOptions: NavOptions? = null) {
    // navOptions is forwarded as given; when it is null, the NavController's default options
    // apply, as in the other navigate helpers here.
    this.navigate(route = cancelAccountResultRoute, navOptions = navOptions)
}

fun NavGraphBuilder.cancelAccountResultScreen(
    onBack: () -> Unit
) {
    composableAnimation(
        route = cancelAccountResultRoute
    ) {
        CancelAccountResultRoute(
            modifier = Modifier.fillMaxSize(),
            onBack = onBack
        )
    }
}
