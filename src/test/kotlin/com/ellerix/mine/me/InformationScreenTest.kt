package com.ellerix.mine.me

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config

/** The personal information screen as the Me tab's head opens it. */
class InformationScreenTest : AppTestBase() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun shows(text: String, substring: Boolean = false) =
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    @Test
    @Config(qualifiers = "h800dp")
    fun birthdayIsSavedInAsciiDigitsAndTheCancelDialogShowsAnAddressWithAPlus() {
        idle(3000)
        val email = "ann+${System.nanoTime()}@mail.test"
        val account = component.accountRepositoryProvider.get()
        assertTrue(blocking { account.register(email, "secret1", "Ann", "Lee", information_sources = "", from_pid = "1") }.isSuccess)
        waitFor("member cached") { blocking { account.memberFlow.first() }?.email == email }
        rule.onNodeWithText("Me").performClick()
        waitFor("Me tab") { shows(email) }
        // the settings mark at the top of the Me tab
        rule.onAllNodes(hasClickAction() and !hasText("", substring = true))[0].performClick()
        waitFor("information screen") { shows("Birthday") }

        // saved on a phone set to Persian, whose digits are not ASCII
        rule.onNodeWithText("Birthday").performClick()
        waitFor("birthday dialog") { shows("Save") }
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("fa"))
        try { rule.onNodeWithText("Save").performClick() } finally { Locale.setDefault(locale) }
        waitFor("birthday saved") { server.member(email).getString("birthday_value").orEmpty().isNotEmpty() }
        assertEquals(LocalDate.now().toString(), server.member(email).getString("birthday_value"))

        server.grant(email)
        rule.onNodeWithText("Account cancellation").performClick()
        waitFor("subscription dialog") { shows("The account $email still has", substring = true) }
    }
}
