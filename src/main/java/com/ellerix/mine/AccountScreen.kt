/*
 * Hosts the account flow as a nested navigation graph inside a Scaffold, starting at login or
 * signup depending on arguments held by the view model. AccountRoute resolves the view model and
 * creates a NavController, then hands both to AccountScreen, which registers the login, signup and
 * squeeze-out dialog destinations. A launched effect keyed on the argument flag either shows a
 * password-changed toast or opens the squeeze-out dialog. A saveable flag stops that notice from
 * repeating. Callbacks for leaving the flow or opening other pages pass straight through to the
 * caller.
 */
package com.ellerix.mine

import android.content.res.Resources
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.hjq.toast.ToastUtils
import com.ellerix.mine.navigation.AccountArgs
import com.ellerix.mine.navigation.accountLoginScreen
import com.ellerix.mine.navigation.accountSignupScreen
import com.ellerix.mine.navigation.loginSqueezeOutDialog
import com.ellerix.mine.navigation.navigateToAccountLogin
import com.ellerix.mine.navigation.navigateToAccountSignup
import com.ellerix.mine.navigation.navigateToLoginSqueezeOut
import com.ellerix.ui.showToast

@Composable
internal fun AccountRoute(
    modifier: Modifier = Modifier,
    viewModel: AccountViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onForgetPassword: (String) -> Unit,
    onPrivacy: () -> Unit,
    onUse: () -> Unit,
    onDialogLink: (String) -> Unit,
) {
    AccountScreen(
        navController = rememberNavController(),
        args = remember(viewModel) { viewModel.accountArgs },
        modifier = modifier,
        onBack = onBack,
        onForgetPassword = onForgetPassword,
        onPrivacy = onPrivacy,
        onUse = onUse,
        onDialogLink = onDialogLink
    )
}

@Composable
private fun AccountScreen(
    navController: NavHostController,
    args: AccountArgs,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onForgetPassword: (String) -> Unit,
    onPrivacy: () -> Unit,
    onUse: () -> Unit,
    onDialogLink: (String) -> Unit,
) {
    // NavHost requires this to be a route registered in the graph below; isLogin true starts at
    // login, false at signup.
    val startDestination = remember(args) { if (args.isLogin) "login_route" else "signup_route" }
    // Saved across activity recreation, so the flag-driven notice is shown at most once even when
    // the effect starts again.
    var hasTips by rememberSaveable  { mutableStateOf(false) }
    Scaffold(
        modifier = modifier,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars)
    ) { paddings ->
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier
                .padding(paddings)
                .fillMaxSize()
        ) {
            accountLoginScreen(
                args.accountEmail,
                modifier = Modifier.fillMaxSize(),
                onSignup = navController::navigateToAccountSignup,
                onForgetPassword = onForgetPassword,
                onBack = onBack,
                onDialogTextLink = onDialogLink
            )
            accountSignupScreen(
                modifier = Modifier.fillMaxSize(),
                onLogin = navController::navigateToAccountLogin,
                onSignupSuccess = {
                    onBack()
                    val id = R.string.register_successfully
                    // Falls back to the raw id when the resource can't be resolved
                    val text: CharSequence = try {
                        ToastUtils.getApplication().resources.getText(id)
                    } catch (e: Resources.NotFoundException) {
                        id.toString()
                    }
                    ToastUtils.show(text)
                },
                onBack = onBack,
                onPrivacy = onPrivacy,
                onUse = onUse,
            )
            // Confirming pops the dialog off the back stack, revealing the destination beneath it.
            loginSqueezeOutDialog(onConfirm = { navController.popBackStack() })
        }
        // Runs on first composition and again only when the flag changes; the hasTips check
        // prevents a second toast or dialog.
        LaunchedEffect(args.flag) {
            if (hasTips) return@LaunchedEffect
            // Any other flag value does nothing and leaves hasTips false.
            when(args.flag) {
                AccountArgs.FLAG_CHANGE_PASSWORD -> {
                    showToast(R.string.your_password_has_been_changed_please_login_again)
                    hasTips = true
                }
                AccountArgs.FLAG_OTHER_LOGIN -> {
                    navController.navigateToLoginSqueezeOut()
                    hasTips = true
                }
            }
        }

    }
}
