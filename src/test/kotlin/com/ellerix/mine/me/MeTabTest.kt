package com.ellerix.mine.me

import com.ellerix.mine.MineViewModel
import com.ellerix.mine.dialog.LogoutConfirmViewModel
import org.junit.Assert.assertNull
import org.junit.Test

class MeTabTest : MeTestBase() {

    /** MineRoute shows the log-in prompt while userFlow is null, else the member's name and the user's email. */
    @Test
    fun meTabFollowsTheSessionAndLogOutReturnsToLoggedOut() {
        val activity = launch()
        val vm = activity.viewModel<MineViewModel>()
        collect(vm.userFlow)
        collect(vm.memberFlow)
        idle()
        assertNull(vm.userFlow.value)

        val email = activity.signUp(first = "Dora")
        waitFor("logged-in Me tab") { vm.userFlow.value?.email == email && vm.memberFlow.value?.firstName == "Dora" }

        // the log-out confirm dialog's action
        activity.viewModel<LogoutConfirmViewModel>().logOut()
        waitFor("logged-out Me tab") { vm.userFlow.value == null && vm.memberFlow.value == null }
    }
}
