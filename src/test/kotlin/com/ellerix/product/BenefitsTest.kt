package com.ellerix.product

import com.ellerix.membership.exception.GooglePurchaseDisabledException
import com.ellerix.product.utils.toPurchaseTips
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BenefitsTest : ProductTestBase() {

    private fun permissionIds(email: String, status: Int) =
        server.permissions(email).map { it as com.alibaba.fastjson.JSONObject }.filter { it.getIntValue("status") == status }.map { it.getString("id") }

    @Test
    fun benefitsListsTheMembersPermissionsTheServerHolds() {
        val email = loginPaying()
        val vm = launch().viewModel<BenefitsViewModel>("pid" to "600101", "productName" to "Voice Changer")
        waitFor("permissions") { vm.state.value.data is BenefitsData.Success }
        val data = vm.state.value.data as BenefitsData.Success
        assertEquals(2, server.permissions(email).size)
        assertEquals(permissionIds(email, 1), data.validData.map { it.id })
        assertEquals(permissionIds(email, 2), data.invalidData.map { it.id })
        assertEquals(2, data.validData.size + data.invalidData.size)
        assertEquals("Voice Changer", vm.title)
    }

    @Test
    fun cancelSubscriptionWithTheEmailedCodeChangesTheServersState() {
        val email = loginPaying()
        val vm = launch().viewModel<BenefitsViewModel>("pid" to "600101")
        val events = vm.event.record()
        waitFor("permissions") { vm.state.value.data is BenefitsData.Success }
        val permission = (vm.state.value.data as BenefitsData.Success).validData.first { it.automaticallySubscribe == 1 }

        vm.getCode()
        waitFor("code sent") { BenefitsEvent.GetCodeSuccess in events }
        val code = server.lastCode(email)!!
        vm.cancelPermission(permission, code = if (code == "000000") "111111" else "000000")
        waitFor("wrong code") { BenefitsEvent.CancelSubscriptionVerificationInvalid in events }
        assertFalse(vm.state.value.cancel.canceling)

        vm.cancelPermission(permission, code = code)
        waitFor("cancelled") { BenefitsEvent.CancelSubscriptionSuccess in events }
        val onServer = server.permissions(email).map { it as com.alibaba.fastjson.JSONObject }.first { it.getString("id") == permission.id }
        assertEquals(2, onServer.getIntValue("automatically_subscribe"))
        waitFor("list refreshed") {
            (vm.state.value.data as BenefitsData.Success).validData.first { it.id == permission.id }.automaticallySubscribe == 2
        }
    }

    @Test
    fun purchaseEndsInTheAppsNotPaidMessage() {
        loginPaying()
        val vm = launch().viewModel<BenefitsViewModel>("pid" to "600101")
        val events = vm.event.record()
        waitFor("permissions") { vm.state.value.data is BenefitsData.Success }
        vm.purchasePermission((vm.state.value.data as BenefitsData.Success).validData.first())
        waitFor("purchase failed") { events.any { it is BenefitsEvent.GooglePurchaseFail } }
        val e = events.filterIsInstance<BenefitsEvent.GooglePurchaseFail>().single().e
        assertEquals(GooglePurchaseDisabledException, e)
        assertEquals(app.getString(R.string.google_pay_version_on_mobile_phone_is_too_low), e.toPurchaseTips(app))
        assertFalse(vm.state.value.purchaseLoading)
        assertTrue(events.none { it is BenefitsEvent.GooglePurchaseSuccess })
    }

    @Test
    fun tooManyCodeRequestsShowTheServersMessage() {
        login()
        val vm = launch().viewModel<BenefitsViewModel>("pid" to "600101")
        val events = vm.event.record()
        repeat(6) {
            vm.getCode()
            waitFor("code reply") { events.size == it + 1 }
        }
        assertEquals(List(5) { BenefitsEvent.GetCodeSuccess }, events.take(5))
        assertTrue((events.last() as BenefitsEvent.GetCodeTooMany).msg.startsWith("Too many requests"))
        assertFalse(vm.state.value.cancel.getCoding)
    }
}
