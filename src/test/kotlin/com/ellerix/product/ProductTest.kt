package com.ellerix.product

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.test.performClick
import com.ellerix.assistant.MainActivity
import com.ellerix.ui.theme.AssistantTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ProductTest : ProductTestBase() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    @Test
    fun productShowsSkusSwitchesSelectionBuysUnpaidAndAsksLoggedOutUsersToLogIn() {
        // The product route as the nav graph hosts it: its arguments reach the view model as default args.
        val intent = Intent(app, MainActivity::class.java).putExtra("pid", "600101").putExtra("productName", "Ellerix Assistant")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }.get()
        val logins = mutableListOf<String>()
        activity.setContent {
            AssistantTheme {
                ProductRoute(onBack = {}, onBenefits = { _, _, _ -> }, onPrivacyPolicy = {}, onEula = {},
                    onAutoRenewalAgreement = {}, onLogin = { logins += it }, onConfirmPurchase = { _, _ -> })
            }
        }
        waitFor("skus") { rule.onAllNodes(hasText("Assistant Premium - Yearly")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Ellerix Assistant").assertExists()
        rule.onNodeWithText("Assistant Premium - Monthly").assertExists()

        // Logged out: buying shows the login tip.
        rule.onNodeWithText(text(R.string.buy_now_parameter, "$9.99")).performClick()
        rule.onNodeWithText(text(R.string.please_use_the_email_address_you_entered_when_you_purchased_to_login)).assertExists()
        rule.onNodeWithText(text(R.string.ok)).performClick()
        assertEquals(listOf(""), logins)

        val email = login()
        // The user's item now sits above the SKU the list keeps in place: scroll up to it.
        waitFor("user") { ViewModelProvider(activity)[ProductViewModel::class.java].state.value.userBean != null }
        rule.onNode(hasScrollAction()).performScrollToIndex(0)
        waitFor("user shown") { rule.onAllNodes(hasText(email)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Assistant Premium - Yearly"))
        rule.onNodeWithText("Assistant Premium - Yearly").performClick()
        rule.onNodeWithText(text(R.string.buy_now_parameter, "$59.99")).assertExists().performClick()
        val notPaid = text(R.string.google_pay_version_on_mobile_phone_is_too_low)
        waitFor("not-paid message") { ShadowToast.getTextOfLatestToast() == notPaid }
        rule.onNodeWithText(text(R.string.buy_now_parameter, "$59.99")).assertExists()
    }
}
