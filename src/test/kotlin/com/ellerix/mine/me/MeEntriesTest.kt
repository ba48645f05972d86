package com.ellerix.mine.me

import android.content.Intent
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.mine.OrderViewModel
import com.ellerix.mine.about.AboutUIEvent
import com.ellerix.mine.about.AboutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Me tab's entries that open their own screens: orders, about with its update check, the self-upgrade dialog. */
class MeEntriesTest : MeTestBase() {

    @Test
    fun twoOrdersShowInTheOrderList() {
        val activity = launch()
        val email = activity.signUp()
        // two orders placed through the app's payment create call, as the purchase flow places them
        val api = component.membershipClientProvider.get().api<MembershipRemoteDataSource>()
        val orders = listOf("7001", "7003").map { sku ->
            val created = blocking { api.createOrder("${server.origin()}/api/v2/payment/create", email, sku, null, pid = "1") }
            JSONObject(created.data).getString("order_no")
        }
        // the order list's paging items, presented as collectAsLazyPagingItems presents them
        val vm = activity.viewModel<OrderViewModel>()
        val list = object : PagingDataPresenter<OrderBean>(Dispatchers.Main.immediate) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<OrderBean>) = Unit
        }
        onMain { vm.orderFlow.collectLatest(list::collectFrom) }
        waitFor("both orders") { list.snapshot().items.size == 2 }
        assertEquals(orders.toSet(), list.snapshot().items.map { it.orderNo }.toSet())
        assertEquals(orders.map { server.order(it).getString("sku_name") }.toSet(), list.snapshot().items.map { it.skuName }.toSet())
        assertEquals(true, vm.state.value.isLoadedSuccess)
    }

    @Test
    fun aboutShowsTheVersionAndItsUpdateCheckFindsTheNewerOne() {
        val vm = launch().viewModel<AboutViewModel>()
        val events = collect(vm.event)
        assertEquals("1.0.0", vm.state.value.nowVersion)
        // the silent check on opening marks "New 1.2.0" beside "Check for updates"
        waitFor("silent check") { vm.state.value.versionBean?.version == "1.2.0" }
        assertEquals(emptyList<AboutUIEvent>(), events)
        vm.checkUpgrade()
        waitFor("check for updates") { events.isNotEmpty() }
        assertEquals("1.2.0", (events.single() as AboutUIEvent.VersionInfoSuccess).versionBean.version)
    }

    @Test
    fun selfUpgradeDialogOpensAtStartAndItsUpdateOpensTheStore() {
        val activity = launch()
        waitFor("self-upgrade dialog") { activity.texts().containsAll(listOf("Update available", "V 1.2.0", "Update")) }
        val shadowApp = shadowOf(app)
        while (shadowApp.nextStartedActivity != null) Unit
        activity.click("Update")
        val market = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=${app.packageName}", market.dataString)
    }
}
