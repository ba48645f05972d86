package com.ellerix.assistant

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ellerix.stub.StubServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the real application under Robolectric against the server stand-in (one per test JVM sandbox),
 * reached through the app's own `ellerix.server` setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        val server: StubServer by lazy {
            StubServer.start(0)
        }
    }

    init {
        // each Robolectric sandbox has its own server; the setting is the JVM's, so point it at this one
        System.setProperty("ellerix.server", server.origin())
    }

    val app: AssistantApplication get() = ApplicationProvider.getApplicationContext()

    /** The app's own singleton component, as Hilt builds it for the application. */
    val component: DaggerAssistantApplication_HiltComponents_SingletonC.SingletonCImpl
        get() = app.generatedComponent() as DaggerAssistantApplication_HiltComponents_SingletonC.SingletonCImpl

    protected val launched = mutableListOf<ActivityController<MainActivity>>()

    /** MainActivity as the launcher starts it, past the splash. */
    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it; idle(3000) }

    /** Ends the test's activities, so no frame of theirs runs in the next test. */
    @After
    fun closeActivities() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        idle()
    }

    /** A view model made by the activity's Hilt factory, as the screens get them. */
    inline fun <reified VM : ViewModel> ActivityController<MainActivity>.viewModel(): VM =
        ViewModelProvider(get())[VM::class.java]

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (view model coroutines) until [done] holds; network replies come on other threads. */
    fun waitFor(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun <T> blocking(block: suspend () -> T): T = runBlocking { block() }

    fun newEmail(): String = "user${System.nanoTime()}@mail.test"
}
