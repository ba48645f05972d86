package com.ellerix.product

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MineProductTest : ProductTestBase() {

    @Test
    fun myProductsShowsPurchasedAndRecommendedWhenLoggedInAndTheLoggedOutStateOtherwise() {
        val vm = launch().viewModel<MineProductViewModel>()
        idle(500)
        assertFalse(vm.state.value.isLogin)
        assertEquals(MineProductData.Init, vm.state.value.data)

        loginPaying()
        waitFor("my products") { vm.state.value.data is MineProductData.Success }
        val data = vm.state.value.data as MineProductData.Success
        assertEquals(listOf("600101", "600105"), data.purchaseList.map { it.pid })
        assertEquals(listOf("Voice Changer", "PDF Editor"), data.purchaseList.map { it.title })
        assertEquals(listOf("600102", "600103"), data.recommendList.map { it.pid })
        assertFalse(vm.state.value.refreshing)

        // Logging out drops the lists.
        component.membershipClientProvider.get().clearData()
        waitFor("logged out") { !vm.state.value.isLogin }
        assertEquals(MineProductData.Init, vm.state.value.data)
    }
}
