/*
 * Registers the signup, login and squeeze-out dialog destinations on a navigation graph and gives
 * NavController extensions to open them. Signup and login swap places: navigating to one pops the
 * other off the back stack with its state saved, so switching back can restore it rather than
 * rebuild it. The dialog route is a dialog destination rather than a full-screen composable.
 */
package com.ellerix.mine.navigation

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import com.ellerix.mine.LoginRoute
import com.ellerix.mine.R
import com.ellerix.mine.SignupRoute
import com.ellerix.ui.component.CommonDialogContent

const val signupRoute = "signup_route"
const val loginRoute = "login_route"
const val loginSqueezeOutRoute = "login_squeeze_out_route"

fun NavGraphBuilder.accountSignupScreen(
    modifier: Modifier = Modifier,
    onLogin: () -> Unit,
    onSignupSuccess: () -> Unit,
    onBack:() -> Unit,
    onPrivacy:() -> Unit,
    onUse:() -> Unit,
) {
    composable(signupRoute) {
        SignupRoute(
            modifier,
            onSwitchLogin = onLogin,
            onSignupSuccess = onSignupSuccess,
            onBack = onBack,
            onPrivacy = onPrivacy,
            onUse = onUse
        )
    }
}

fun NavController.navigateToAccountSignup() {
    navigate(signupRoute){
        // Inclusive removes the login entry itself, and saveState keeps its state so
        // navigateToAccountLogin can restore it; launchSingleTop avoids a second copy when signup
        // is already on top.
        popUpTo(loginRoute) {
            saveState = true
            inclusive = true
        }
        restoreState = true
        launchSingleTop = true
    }
}

/**
 * defaultEmail is captured when the graph is built and passed to every LoginRoute composition; it
 * is not read from route arguments.
 */
fun NavGraphBuilder.accountLoginScreen(
    defaultEmail:String="",
    modifier: Modifier = Modifier,
    onSignup: () -> Unit,
    onForgetPassword:(String)->Unit,
    onBack:() -> Unit,
    onDialogTextLink:(String)->Unit,
) {
    composable(loginRoute) {
        // A successful login leaves the screen the same way as going back
        LoginRoute(
            defaultEmail,
            modifier,
            onSignUp = onSignup,
            onForgetPassword = onForgetPassword,
            onBack = onBack,
            onLoginSuccess = onBack,
            onDialogTextLink = onDialogTextLink
        )
    }
}

fun NavController.navigateToAccountLogin() {
    navigate(loginRoute){
        popUpTo(signupRoute) {
            saveState = true
            inclusive = true
        }
        restoreState = true
        launchSingleTop = true
    }
}

fun NavGraphBuilder.loginSqueezeOutDialog(onConfirm: () -> Unit){
    dialog (loginSqueezeOutRoute){
        CommonDialogContent(
            content = { Text(text = stringResource(R.string.login_squeeze_out)) },
            confirm = { Text(text = stringResource(R.string.confirm)) },
            onConfirm = onConfirm
        )
    }
}

/**
 * Without popUpTo or launchSingleTop, each call pushes another dialog entry onto the back stack.
 */
fun NavController.navigateToLoginSqueezeOut(){
    navigate(loginSqueezeOutRoute)
}
