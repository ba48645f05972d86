package com.ellerix.mine.me

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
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
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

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
        val notes = "1. Faster start-up\n2. New product pages\n3. 20% less memory + bug fixes"
        waitFor("self-upgrade dialog") { activity.texts().containsAll(listOf("Update available", "V 1.2.0", notes, "Update")) }
        val shadowApp = shadowOf(app)
        while (shadowApp.nextStartedActivity != null) Unit
        activity.click("Update")
        val market = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=${app.packageName}", market.dataString)

        // turned (recreated), the app keeps its one dialog: closed, none is left behind it
        activity.recreate()
        idle(3000)
        assertEquals(1, activity.texts().count { it == "Update available" })
        // its close mark: the one clickable without text
        fun View.root(): RootForTest? = this as? RootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }
        fun SemanticsNode.closeMark(): SemanticsNode? =
            if (SemanticsActions.OnClick in config && SemanticsProperties.Text !in config) this else children.firstNotNullOfOrNull { it.closeMark() }
        ShadowDialog.getLatestDialog().window!!.decorView.root()!!.semanticsOwner.rootSemanticsNode.closeMark()!!.config[SemanticsActions.OnClick].action!!()
        idle(500)
        assertFalse("Update available" in activity.texts())
    }
}
