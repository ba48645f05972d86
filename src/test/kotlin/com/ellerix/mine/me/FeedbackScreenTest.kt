package com.ellerix.mine.me

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.alibaba.fastjson.JSON
import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feedback form as the Me tab's Contact support opens it. */
class FeedbackScreenTest : AppTestBase() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The form's unlabelled images: each picture, its remove mark, and the add button. */
    private val imageButtons = hasClickAction() and !hasText("", substring = true) and hasAnyAncestor(hasScrollToIndexAction())

    private fun imageButtonCount() = rule.onAllNodes(imageButtons).fetchSemanticsNodes().size

    private fun picture(name: String): Uri = Uri.fromFile(File(app.cacheDir, "$name.png").apply {
        outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    @Test
    @Config(qualifiers = "h800dp")
    fun formTakesTheProblemTypeTextAndPicturesAndSubmits() {
        idle(3000)
        val email = newEmail()
        assertTrue(blocking { component.accountRepositoryProvider.get().register(email, "secret1", "Ann", "Lee", information_sources = "", from_pid = "1") }.isSuccess)
        rule.onNodeWithText("Me").performClick()
        rule.onNodeWithText("Contact support").performClick()
        rule.onNodeWithText("Please select").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Purchase related").assertExists()
        rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText("Describe in detail")), useUnmergedTree = true).performTextInput("The app froze")

        // the add button opens the picker; two pictures come back, and one is removed again
        assertEquals(1, imageButtonCount())
        rule.onNode(imageButtons).performClick()
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val picked = Intent().apply { clipData = ClipData.newRawUri("", picture("a")).apply { addItem(ClipData.Item(picture("b"))) } }
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, picked) }
        rule.waitForIdle()
        assertEquals(5, imageButtonCount())
        rule.onAllNodes(imageButtons)[1].performClick()
        rule.waitForIdle()
        assertEquals(3, imageButtonCount())

        val before = server.feedback().size
        rule.onNodeWithText("Submit").performClick()
        waitFor("feedback sent", 20_000) { server.feedback().size > before }
        val posted = server.feedback().last()
        assertEquals(listOf(email, "The app froze", "Purchase related"), listOf("customer_email", "content", "question_type_name").map(posted::getString))
        assertEquals(1, JSON.parseArray(posted.getString("files")).size)
    }
}
