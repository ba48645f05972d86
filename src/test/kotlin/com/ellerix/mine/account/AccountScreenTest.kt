package com.ellerix.mine.account

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import com.ellerix.membership.repository.AccountCommonCode
import com.ellerix.membership.repository.VerificationCode
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config

/** The account screens as MainActivity's session events open them. */
class AccountScreenTest : AppTestBase() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** What the app's network client reports for the session code, on the main thread. */
    private fun sessionEnded(code: AccountCommonCode) {
        idle(3000)
        component.accountRepositoryProvider.get().onLoginInvalid!!.invoke(code)
        waitFor("log in screen") { shows("Welcome to ElleRix Assistant") }
    }

    @Test
    fun loggedInElsewhereOpensLogInWithTheSqueezeOutDialog() {
        sessionEnded(AccountCommonCode.LOGIN_OUT_BY_OTHER)
        waitFor("squeeze-out dialog") { shows("Login squeeze out") }
        rule.onNodeWithText("Confirm").performClick()
        waitFor("dialog closed") { !shows("Login squeeze out") }
        rule.onNodeWithText("Welcome to ElleRix Assistant").assertExists()
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun forgotPasswordTakesTheTypedAddressAndLogInGetsTheResetOneBack() {
        val email = "ann+${System.nanoTime()}@mail.test"
        val account = component.accountRepositoryProvider.get()
        assertTrue(blocking { account.register(email, "secret1", "Ann", "", information_sources = "", from_pid = "") }.isSuccess)
        sessionEnded(AccountCommonCode.LOGIN_INVALID)
        // the address typed on log in, '#' and all, fills the reset screen
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("ann#x@mail.test")
        rule.onNodeWithText("Forgot password?").performClick()
        waitFor("reset screen") { shows("Reset password") && shows("ann#x@mail.test") }
        rule.onNodeWithText("Back to login").performClick()

        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
        rule.onNodeWithText("Forgot password?").performClick()
        waitFor("reset screen") { shows("Reset password") && shows(email) }
        blocking { account.sendVerificationCode(email, VerificationCode.FORGET_PASSWORD) }
        rule.onNodeWithText("Verification code").performTextInput(server.lastCode(email))
        rule.onNodeWithText("New password").performTextInput("secret123")
        rule.onNodeWithText("Confirm password").performTextInput("secret123")
        rule.onNodeWithText("Submit").performClick()
        // log in opens again with the reset address, '+' kept
        waitFor("log in with the address") { shows("Welcome to ElleRix Assistant") && shows(email) }
    }

    @Test
    fun emptyEmailIsRefusedWithItsMessage() {
        sessionEnded(AccountCommonCode.LOGIN_INVALID)
        rule.onNodeWithText("Email").performClick()
        rule.onNodeWithText("Password").performTextInput("secret123")
        waitFor("email tip") { shows("Please enter an email address") }
        rule.onNode(hasText("Login") and hasClickAction()).assertIsNotEnabled()
    }
}
