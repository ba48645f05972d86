package com.ellerix.data

import com.alibaba.fastjson.JSON
import com.ellerix.assistant.AppTestBase
import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity
import com.ellerix.data.datastore.lastCancelAccountTimeFlow
import com.ellerix.data.datastore.lastCancelPermissionTimeFlow
import com.ellerix.data.datastore.lastChangeNoticeEmailTimeFlow
import com.ellerix.data.datastore.lastResetPasswordTimeFlow
import com.ellerix.data.datastore.saveCancelAccountTime
import com.ellerix.data.datastore.saveCancelPermissionTime
import com.ellerix.data.datastore.saveChangeNoticeEmailTime
import com.ellerix.data.datastore.saveVerification
import kotlinx.coroutines.flow.first
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test

class CountdownAndPurchaseQueueTest : AppTestBase() {

    @Test
    fun eachCountdownKeepsItsOwnCodeTime() {
        val flows = listOf(app.lastResetPasswordTimeFlow(), app.lastCancelAccountTimeFlow(),
            app.lastCancelPermissionTimeFlow(), app.lastChangeNoticeEmailTimeFlow())
        blocking {
            saveVerification(app, 1_000L)
            saveCancelAccountTime(app, 2_000L)
            saveCancelPermissionTime(app, 3_000L)
            saveChangeNoticeEmailTime(app, 4_000L)
        }
        assertEquals(listOf(1_000L, 2_000L, 3_000L, 4_000L), blocking { flows.map { it.first() } })
        blocking { saveVerification(app, 5_000L) }
        assertEquals(listOf(5_000L, 2_000L, 3_000L, 4_000L), blocking { flows.map { it.first() } })
    }

    @Test
    fun unpaidPurchaseStaysQueuedAfterAutoConfirm() {
        val email = newEmail()
        val account = component.accountRepositoryProvider.get()
        blocking { account.register(email, "pw-md5", "Ada", "Lovelace", null, "600023", from_pid = "600023") }
        // an order as the payment page creates it on the server
        val form = FormBody.Builder().add("user_email", email).add("sku_id", "7001").build()
        val orderNo = OkHttpClient().newCall(Request.Builder().url(server.origin() + "/api/v2/payment/create").post(form).build())
            .execute().use { JSON.parseObject(JSON.parseObject(it.body!!.string()).getString("data")).getString("order_no") }

        val dao = component.googleConfirmPurchaseDaoProvider.get()
        val entity = GoogleConfirmPurchaseEntity(orderNo, "a7001", true, "google-token", "600023")
        blocking { dao.insertConfirmPurchase(entity) }
        assertEquals(listOf(entity), blocking { dao.queryConfirmPurchases() })

        // MainActivity asks the main view model to confirm the queued purchases when it starts
        launch()
        waitFor("confirm sent") { server.order(orderNo)?.getIntValue("confirms") == 1 }
        repeat(20) { Thread.sleep(25); idle() } // let the view model handle the pending reply
        assertEquals(listOf(entity), blocking { dao.queryConfirmPurchases() })

        blocking { dao.deleteConfirmPurchase(entity) }
        assertEquals(emptyList<GoogleConfirmPurchaseEntity>(), blocking { dao.queryConfirmPurchases() })
    }
}
