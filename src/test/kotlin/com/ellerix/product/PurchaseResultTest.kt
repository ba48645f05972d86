package com.ellerix.product

import com.alibaba.fastjson.JSONObject
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.repository.ConfirmGooglePurchaseResult
import org.junit.Assert.assertEquals
import org.junit.Test

class PurchaseResultTest : ProductTestBase() {

    @Test
    fun orderThatTheServerReportsPendingThenFailedShowsThoseStates() {
        val email = login()
        // The order Google Play would have paid for: created on the server as the app's payment call does.
        val api = component.membershipClientProvider.get().api<MembershipRemoteDataSource>()
        val created = blocking { api.createOrder(server.origin() + "/api/v2/payment/create", email, "7001", null, pid = "600101") }
        val orderNo = org.json.JSONObject(created.data).getString("order_no")
        val bean = JSONObject().fluentPut("isSubscribe", true).fluentPut("orderNo", orderNo)
            .fluentPut("googleToken", "token-1").fluentPut("skuGoogleID", "7001").toJSONString()

        val vm = launch().viewModel<PurchaseResultViewModel>("pid" to "600101", "googlePurchaseBean" to bean)
        val events = vm.event.record()
        waitFor("first confirm") { server.order(orderNo).getIntValue("confirms") == 1 }
        idle()
        assertEquals(PurchaseResult.PurchasePending, vm.state.value.purchaseResult)
        // Pending until the server answers failed on the next poll, a second later on the app's clock.
        waitFor("failed") { idle(200); vm.state.value.purchaseResult == PurchaseResult.PurchaseFail }
        assertEquals(listOf(ConfirmGooglePurchaseResult.Fail), events)
        assertEquals(2, server.order(orderNo).getIntValue("confirms"))
        assertEquals(2, server.order(orderNo).getIntValue("order_status"))
        // An unconfirmed purchase stays queued in Room for the re-confirm at start.
        val queued = blocking { component.googleConfirmPurchaseDaoProvider.get().queryConfirmPurchases() }
        assertEquals(true, queued.any { it.orderNo == orderNo })
        // The next start confirms it again.
        launch()
        waitFor("re-confirmed at start") { server.order(orderNo).getIntValue("confirms") == 3 }
    }
}
