package com.ellerix.mine.me

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Shared steps for the Me-tab tests: a registered, logged-in account and event collection. */
abstract class MeTestBase : AppTestBase() {
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun stopCollecting() = scope.cancel()

    /** Registers an account through the app (which logs it in) and waits until its member is cached. */
    fun ActivityController<MainActivity>.signUp(email: String = newEmail(), first: String = "Ann"): String {
        val repo = component.accountRepositoryProvider.get()
        val api = blocking { repo.register(email, "secret1", first, "Lee", information_sources = "test", from_pid = "1") }
        assertTrue(api.msg, api.isSuccess)
        waitFor("member cached") { blocking { repo.memberFlow.first() }?.email == email }
        return email
    }

    /** Every text node of the activity's window and its showing dialogs, after the next frame, with its text. */
    private fun ActivityController<MainActivity>.textNodes(): List<Pair<SemanticsNode, String>> {
        idle(16)
        val out = mutableListOf<Pair<SemanticsNode, String>>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.let { t -> out += n to t.joinToString("") { it.text } }
            n.children.forEach(::node)
        }
        fun view(v: View) {
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { view(v.getChildAt(it)) }
        }
        view(get().window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { view(it.window!!.decorView) }
        return out
    }

    fun ActivityController<MainActivity>.texts(): List<String> = textNodes().map { it.second }

    /** Taps the node showing [text], as a finger on its clickable row or button. */
    fun ActivityController<MainActivity>.click(text: String) {
        var n: SemanticsNode? = textNodes().firstOrNull { it.second == text }?.first
        checkNotNull(n) { "no \"$text\" in ${texts()}" }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n?.config?.getOrNull(SemanticsActions.OnClick)) { "\"$text\" is not clickable" }.action!!()
        idle(16)
    }

    /** Runs [block] on the main thread until the test ends, as a screen's effect runs. */
    fun onMain(block: suspend () -> Unit) {
        scope.launch { block() }
    }

    /** Everything [flow] emits from now on, collected on the main thread as a screen would. */
    fun <T> collect(flow: Flow<T>): List<T> = mutableListOf<T>().also { out -> scope.launch { flow.collect { out += it } } }
}
