package com.ellerix.mine.me

import com.ellerix.mine.CancelAccountEvent
import com.ellerix.mine.CancelAccountViewModel
import com.ellerix.mine.InformationEvent
import com.ellerix.mine.InformationViewModel
import com.ellerix.mine.dialog.ChangeBirthdayViewModel
import com.ellerix.mine.dialog.ChangeGenderViewModel
import com.ellerix.mine.memberchange.ChangeCountryViewModel
import com.ellerix.mine.memberchange.ChangeNotificationEmailEvent
import com.ellerix.mine.memberchange.ChangeNotificationEmailViewModel
import com.ellerix.mine.memberchange.ChangeValueEvent
import com.ellerix.mine.memberchange.ChangeValueViewModel
import com.ellerix.mine.memberchange.LoadCountryUIState
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InformationChangeTest : MeTestBase() {

    @Test
    fun eachInformationChangeTwiceReachesTheServer() {
        val activity = launch()
        val email = activity.signUp()
        fun stored(field: String) = server.member(email).getString(field)
        fun cached() = blocking { component.accountRepositoryProvider.get().memberFlow.first() }!!

        val values = activity.viewModel<ChangeValueViewModel>()
        val valueEvents = collect(values.event)
        for ((i, name) in listOf("Bob", "Carl").withIndex()) {
            val changes = listOf<() -> Unit>({ values.changeFirstName(name) }, { values.changeLastName("$name-last") },
                { values.changeAddress("$name street 1\nTown") })
            for ((j, change) in changes.withIndex()) {
                change()
                waitFor("value change $j to $name") { valueEvents.size == 3 * i + j + 1 }
            }
            assertEquals(List(3) { ChangeValueEvent.ChangeSuccess }, valueEvents.takeLast(3))
            assertEquals(name, stored("first_name"))
            assertEquals("$name-last", stored("last_name"))
            assertEquals("$name street 1\nTown", stored("address"))
        }

        val countries = activity.viewModel<ChangeCountryViewModel>()
        waitFor("country list") { countries.state.value.loadCountryUIState is LoadCountryUIState.Success }
        val list = (countries.state.value.loadCountryUIState as LoadCountryUIState.Success).countryList
        for (c in list.take(2)) {
            countries.saveInformation(c.title, c.code)
            waitFor("country ${c.code}") { cached().countryCode == c.code }
            assertEquals(listOf(c.code, c.title), listOf(stored("country_code"), stored("country_value")))
        }

        val gender = activity.viewModel<ChangeGenderViewModel>()
        val birthday = activity.viewModel<ChangeBirthdayViewModel>()
        for ((code, day) in listOf("1" to "1990-01-02", "2" to "1985-12-31")) {
            gender.changeGender(if (code == "1") "Male" else "Female", code)
            waitFor("gender $code") { cached().genderCode == code }
            birthday.changeBirthday(day)
            waitFor("birthday $day") { cached().birthday == day }
            assertEquals(listOf(code, day), listOf(stored("gender"), stored("birthday_value")))
        }
        // The app's cached member follows every change.
        val member = cached()
        assertEquals(listOf("Carl", "Carl-last", list[1].code, "2", "1985-12-31"),
            listOf(member.firstName, member.lastName, member.countryCode, member.genderCode, member.birthday))
    }

    @Test
    fun notificationEmailChangesWithTheCodeSentToTheNewAddress() {
        val activity = launch()
        val email = activity.signUp()
        val vm = activity.viewModel<ChangeNotificationEmailViewModel>()
        val events = collect(vm.getEvent())
        for (notice in listOf(newEmail(), newEmail())) {
            vm.getCode(email, notice)
            waitFor("code sent") { events.lastOrNull() == ChangeNotificationEmailEvent.SendVerificationSuccess }
            vm.changeNotificationEmail(notice, "x" + server.lastCode(notice))
            waitFor("wrong code refused") { events.lastOrNull() == ChangeNotificationEmailEvent.VerificationCodeInvalid }
            vm.changeNotificationEmail(notice, server.lastCode(notice))
            waitFor("committed") { events.lastOrNull() == ChangeNotificationEmailEvent.CommitSuccess }
            assertEquals(notice, server.member(email).getString("notice_email"))
        }
    }

    @Test
    fun cancelAccountGoesOnForANewAccountAndAsksAPayingMemberToEndTheSubscription() {
        val activity = launch()
        val email = activity.signUp()
        val vm = activity.viewModel<InformationViewModel>()
        val events = collect(vm.event)
        vm.checkCancelAccount()
        waitFor("no permission") { events.lastOrNull() == InformationEvent.CancelAccountNoPermission }
        server.grant(email)
        vm.checkCancelAccount()
        waitFor("subscription") { events.lastOrNull() == InformationEvent.CancelAccountExistSubscriptionPermission }
    }

    @Test
    fun cancelAccountWithTheEmailedCodeDeletesTheAccount() {
        val activity = launch()
        val email = activity.signUp()
        val vm = activity.viewModel<CancelAccountViewModel>()
        val events = collect(vm.event)
        vm.getCode(email)
        waitFor("code sent") { events.lastOrNull() is CancelAccountEvent.GetCodeSuccess }
        assertEquals(email, (events.last() as CancelAccountEvent.GetCodeSuccess).email)

        vm.cancelAccount("x" + server.lastCode(email))
        waitFor("wrong code refused") { events.lastOrNull() == CancelAccountEvent.CodeInputInvalid }
        vm.cancelAccount(server.lastCode(email))
        waitFor("cancelled") { events.lastOrNull() == CancelAccountEvent.CancelAccountSuccess }
        assertNull(server.member(email))
        waitFor("logged out") { blocking { component.accountRepositoryProvider.get().userFlow.first() } == null }
    }
}
