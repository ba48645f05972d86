package com.ellerix.product

import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.robolectric.android.controller.ActivityController

/** Sessions, route arguments and one-shot events for the product screens' tests. */
abstract class ProductTestBase : AppTestBase() {

    /** A fresh account, registered and logged in through the app's own AccountRepository; returns its email. */
    fun login(): String {
        val email = newEmail()
        val account = component.accountRepositoryProvider.get()
        blocking {
            assertTrue(account.register(email, "secret1", "Test", "", information_sources = "", from_pid = "").isSuccess)
            assertTrue(account.login(email, "secret1").isSuccess)
        }
        return email
    }

    /** A fresh account as [login] makes it, given the catalogue's permission set by the stand-in (a paying member). */
    fun loginPaying(): String = login().also { assertTrue(server.grant(it)) }

    /** A view model made by the activity's Hilt factory with these route arguments, as a nav destination gets it. */
    inline fun <reified VM : ViewModel> ActivityController<MainActivity>.viewModel(vararg args: Pair<String, Any?>): VM {
        val activity = get()
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras).apply { set(DEFAULT_ARGS_KEY, bundleOf(*args)) }
        return ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)[VM::class.java]
    }

    /** Collects a view model's events from now on, as its screen does. */
    fun <T> Flow<T>.record(): List<T> = mutableListOf<T>().also { list ->
        CoroutineScope(Dispatchers.Main.immediate).launch { collect { list += it } }
    }
}
