package com.ellerix.assistant

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test

class AppStartTest : AppTestBase() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launcherOpensIndexScreenWithTabsAndHomeFeed() {
        idle(3000)
        rule.onNodeWithText("Home").assertExists()
        rule.onNodeWithText("My product").assertExists()
        rule.onNodeWithText("Me").assertExists()
        waitFor("home feed") { rule.onAllNodes(androidx.compose.ui.test.hasText("Voice Changer")).fetchSemanticsNodes().isNotEmpty() }
    }
}
