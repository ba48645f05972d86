package com.ellerix.mine.account

import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import com.ellerix.mine.ForgetPasswordEvent
import com.ellerix.mine.ForgetPasswordViewModel
import com.ellerix.mine.LoginEvent
import com.ellerix.mine.LoginViewModel
import com.ellerix.mine.SignupEvent
import com.ellerix.mine.SignupViewModel
import com.ellerix.mine.dialog.LogoutConfirmViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController

/** Sign up, log in and forgot password through the screens' own view models, against the server stand-in. */
class AccountJobsTest : AppTestBase() {

    /** Collects a view model's one-off events from now on, as the screens' LaunchedEffect does. */
    private fun <E> events(flow: Flow<E>): MutableList<E> = mutableListOf<E>().also { list ->
        CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { list += it } }
    }

    private fun <E> MutableList<E>.next(what: String): E {
        waitFor(what) { isNotEmpty() }
        return removeAt(0)
    }

    private fun signup(activity: ActivityController<MainActivity>, email: String, password: String) {
        val vm = activity.viewModel<SignupViewModel>()
        val events = events(vm.event)
        vm.signup(email, password, "Ann")
        assertEquals(SignupEvent.SignupSuccess, events.next("signup"))
    }

    private fun storedUserEmail() = blocking { component.accountRepositoryProvider.get().userFlow.first()?.email }

    @Test
    fun signupStoresTheAccountOnTheServerAndARepeatIsRefused() {
        val activity = launch()
        val email = newEmail()
        val vm = activity.viewModel<SignupViewModel>()
        val events = events(vm.event)
        vm.signup(email, "secret123", "Ann")
        assertEquals(SignupEvent.SignupSuccess, events.next("signup"))
        val member = server.member(email)
        assertNotNull(member)
        assertEquals("Ann", member.getString("first_name"))
        assertEquals(email, storedUserEmail())
        assertFalse(vm.state.value.loading)

        vm.signup(email, "other123", "Bob")
        assertEquals(SignupEvent.AccountHasBeenRegistered, events.next("second signup"))
        assertEquals("Ann", server.member(email).getString("first_name"))
    }

    @Test
    fun loginAsksForTheAgreementOnceThenStoresTheSession() {
        val activity = launch()
        val email = newEmail()
        signup(activity, email, "secret123")
        activity.viewModel<LogoutConfirmViewModel>().logOut()
        waitFor("logged out") { storedUserEmail() == null }

        val vm = activity.viewModel<LoginViewModel>()
        val events = events(vm.event)
        vm.login(email, "secret123")
        waitFor("agree dialog") { vm.state.value.showAgree }
        assertTrue(events.isEmpty())
        // the dialog's confirm
        vm.updateDialogState(false)
        vm.handleLoginData(email, "secret123")
        assertEquals(LoginEvent.LoginSuccess, events.next("login"))
        assertEquals(email, storedUserEmail())

        // agreed once: the next login goes straight to the server
        vm.login(email, "secret123")
        assertEquals(LoginEvent.LoginSuccess, events.next("second login"))
        assertFalse(vm.state.value.showAgree)
    }

    @Test
    fun wrongPasswordAndUnknownAccountGiveTheirEvents() {
        val activity = launch()
        val email = newEmail()
        signup(activity, email, "secret123")
        val vm = activity.viewModel<LoginViewModel>()
        val events = events(vm.event)
        vm.handleLoginData(email, "wrong123")
        assertEquals(LoginEvent.PasswordInvalid, events.next("wrong password"))
        vm.handleLoginData(newEmail(), "secret123")
        assertEquals(LoginEvent.AccountNotExist, events.next("no such account"))
        assertFalse(vm.state.value.loading)
    }

    @Test
    fun forgotPasswordSendsACodeResetsAndTheNewPasswordLogsIn() {
        val activity = launch()
        val email = newEmail()
        signup(activity, email, "secret123")
        val vm = activity.viewModel<ForgetPasswordViewModel>()
        val events = events(vm.event)
        vm.getCode(email)
        val sent = events.next("code sent")
        assertTrue(sent is ForgetPasswordEvent.GetCodeSuccess)
        assertEquals(email, (sent as ForgetPasswordEvent.GetCodeSuccess).email)
        val code = server.lastCode(email)
        assertNotNull(code)
        // the code field's countdown starts from the stored send time
        waitFor("send time stored") { blocking { vm.lastResetPasswordFlow.first() } > 0 }

        val wrong = if (code == "000000") "111111" else "000000"
        vm.resetPassword(email, "newpass123", wrong)
        assertEquals(ForgetPasswordEvent.CodeInputInvalid, events.next("wrong code"))
        vm.resetPassword(email, "newpass123", code)
        assertEquals(ForgetPasswordEvent.ResetPasswordSuccess, events.next("reset"))

        val login = activity.viewModel<LoginViewModel>()
        val loginEvents = events(login.event)
        login.handleLoginData(email, "secret123")
        assertEquals(LoginEvent.PasswordInvalid, loginEvents.next("old password"))
        login.handleLoginData(email, "newpass123")
        assertEquals(LoginEvent.LoginSuccess, loginEvents.next("new password"))
    }

    @Test
    fun codeForAnUnknownAccountIsRefused() {
        val vm = launch().viewModel<ForgetPasswordViewModel>()
        val events = events(vm.event)
        vm.getCode(newEmail())
        assertEquals(ForgetPasswordEvent.AccountNotExist, events.next("no such account"))
        assertFalse(vm.state.value.isGetLoading)
    }
}
