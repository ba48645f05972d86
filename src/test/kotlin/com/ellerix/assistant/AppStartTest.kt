package com.ellerix.assistant

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ellerix.data.utils.LanguageData
import com.ellerix.data.utils.LocaleUtils
import com.ellerix.membership.api.bean.UserBean
import java.util.Locale
import com.ellerix.membership.repository.VerificationCode
import com.ellerix.mine.MineViewModel
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Launched as the launcher starts it (no compose test rule: its effect dispatcher would resume
 * MainActivity's event collector on the network thread that sends the session-ended event).
 */
class AppStartTest : AppTestBase() {

    /** The texts the activity's window and its latest dialog show, after the next frame. */
    private fun ActivityController<MainActivity>.texts(): List<String> {
        idle(16)
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::node)
        }
        fun view(v: View) {
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { view(v.getChildAt(it)) }
        }
        view(get().window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { view(it.window!!.decorView) }
        return out
    }

    @Test
    fun launcherOpensIndexScreenWithTabs() {
        val texts = launch().texts()
        listOf("Home", "My product", "Me").forEach { assertTrue("tab $it in $texts", it in texts) }
        // the home feed on it: HomeTest
    }

    /** The first start after an upgrade resets the language to English and stores the new version, so later starts keep the choice. */
    @Test
    fun upgradeResetsTheLanguageOnceAndStoresTheNewVersion() {
        LocaleUtils.saveLocaleInfo(LanguageData(Locale.JAPAN.language, versionCode = 1))
        LocaleUtils.initLanguage(app, 2)
        assertEquals(LanguageData(Locale.ENGLISH.language, versionCode = 2), LocaleUtils.getLocaleInfo())
        LocaleUtils.saveLocaleInfo(LanguageData(Locale.FRENCH.language, versionCode = 2))
        assertEquals(Locale.FRENCH.language, LocaleUtils.initLanguage(app, 2).resources.configuration.locales[0].language)
    }

    /** 401 (unknown token), 402 (logged in on another device), 405 (password changed): the session ends and log in opens. */
    @Test
    fun endedSessionOpensLogIn() {
        val activity = launch()
        val account = component.accountRepositoryProvider.get()
        // a token the server never issued, stored as the app stores a logged-in user: the app's own member refresh gets 401
        blocking { account.saveUser(UserBean("1", newEmail(), "0123456789abcdef", null)) }
        waitFor("log in after 401") { "Welcome to ElleRix Assistant" in activity.texts() }
        waitFor("user cleared") { blocking { account.userFlow.first() } == null }

        // this phone's session, ended by a login on another device
        val email = newEmail()
        val mine = blocking { account.register(email, "secret1", "Ann", "Lee", null, "1", from_pid = "600023") }.data!!
        blocking { account.login(email, "secret1", deviceID = "other-phone") }
        blocking { account.saveUser(mine) }
        waitFor("squeeze-out notice after 402") { "Login squeeze out" in activity.texts() }

        // a new session whose password is then changed through the forgot-password code
        blocking { account.login(email, "secret1") }
        blocking { account.sendVerificationCode(email, VerificationCode.FORGET_PASSWORD) }
        assertEquals(200, blocking { account.updatePassword(email, server.lastCode(email), "secret2") }.code)
        ShadowToast.reset()
        activity.viewModel<MineViewModel>().refreshUserInfo()
        waitFor("password-changed notice after 405") {
            ShadowToast.getTextOfLatestToast() == "Your password has been changed please login again"
        }
        assertNull(blocking { account.userFlow.first() })
        assertTrue("Welcome to ElleRix Assistant" in activity.texts())
    }
}
