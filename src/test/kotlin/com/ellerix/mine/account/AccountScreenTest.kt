package com.ellerix.mine.account

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import com.ellerix.membership.repository.AccountCommonCode
import org.junit.Rule
import org.junit.Test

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
    fun emptyEmailIsRefusedWithItsMessage() {
        sessionEnded(AccountCommonCode.LOGIN_INVALID)
        rule.onNodeWithText("Email").performClick()
        rule.onNodeWithText("Password").performTextInput("secret123")
        waitFor("email tip") { shows("Please enter an email address") }
        rule.onNode(hasText("Login") and hasClickAction()).assertIsNotEnabled()
    }
}
