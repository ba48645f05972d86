package com.ellerix.membership

import com.alibaba.fastjson.JSON
import com.ellerix.assistant.AppTestBase
import com.ellerix.membership.repository.AccountCommonCode
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.membership.repository.VerificationCode
import com.meltevel.android.httpclient.adapter.API
import java.security.MessageDigest
import java.util.Collections
import kotlinx.coroutines.flow.first
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The account repository as the app's Hilt component hands it out, against the server stand-in. */
class AccountSessionTest : AppTestBase() {
    private val account: AccountRepository get() = component.accountRepositoryProvider.get()
    private val ended = Collections.synchronizedList(mutableListOf<AccountCommonCode>())

    private fun register(email: String, password: String = "pw-md5") = blocking {
        account.register(email, password, "Ada", "Lovelace", null, "600023", from_pid = "600023")
    }

    private fun storedUser() = blocking { account.userFlow.first() }

    /** Signs in from another client (not the app): a plain form post to the stand-in. */
    private fun loginElsewhere(email: String, password: String) {
        val form = FormBody.Builder().add("email", email).add("password", password)
            .add("equipment_code", "other-phone").build()
        OkHttpClient().newCall(Request.Builder().url(server.origin() + "/app/v2/login").post(form).build())
            .execute().close()
    }

    @Test
    fun registerLoginAndMemberInfoThroughRepository() {
        val email = newEmail()
        val registered = register(email)
        assertEquals(200, registered.code)
        assertEquals(registered.data, storedUser())
        // the client's own user watcher reads the member info and caches it
        waitFor("member cached") { blocking { account.memberFlow.first() }?.email == email }
        val member = blocking { account.memberFlow.first() }!!
        assertEquals("Ada" to "Lovelace", member.firstName to member.lastName)
        assertEquals(server.member(email)!!.getString("id"), member.id)

        assertEquals(406, register(email).code)
        val login = blocking { account.login(email, "pw-md5") }
        assertEquals(200, login.code)
        assertEquals(login.data!!.token, storedUser()!!.token)
        // failed logins leave the session as it is
        assertEquals(409, blocking { account.login(email, "wrong") }.code)
        assertEquals(410, blocking { account.login(newEmail(), "pw-md5") }.code)
        assertEquals(login.data!!.token, storedUser()!!.token)
    }

    @Test
    fun staleTokenGets401AndReachesOnLoginInvalid() {
        val user = register(newEmail()).data!!
        account.onLoginInvalid = { ended += it }
        blocking { account.saveUser(user.copy(token = "stale-token")) }
        assertEquals(401, blocking { account.getPermissions() }.code)
        assertEquals(AccountCommonCode.LOGIN_INVALID, ended.first())
        waitFor("session cleared") { storedUser() == null }

        // a call cloned before it runs, as call adapters do, is watched the same way: with no
        // session left it gets 401 too
        ended.clear()
        component.membershipClientProvider.get().api<MemberInfoCall>().info("600023").clone().execute()
        assertEquals(listOf(AccountCommonCode.LOGIN_INVALID), ended.toList())
    }

    /** The member-info request as a plain Retrofit call, which its caller may clone. */
    interface MemberInfoCall {
        @FormUrlEncoded
        @POST("https://accountapi.vendor.example/app/v2/info")
        fun info(@Field("information_sources") source: String): Call<API<Any>>
    }

    @Test
    fun loginElsewhereGives402AndPasswordChangeGives405() {
        val email = newEmail()
        register(email)
        waitFor("member cached") { blocking { account.memberFlow.first() } != null }
        account.onLoginInvalid = { ended += it }
        loginElsewhere(email, "pw-md5")
        assertEquals(402, blocking { account.checkPermissionStatus() }.code)
        assertEquals(AccountCommonCode.LOGIN_OUT_BY_OTHER, ended.first())
        waitFor("session cleared") { storedUser() == null }

        ended.clear()
        assertEquals(200, blocking { account.login(email, "pw-md5") }.code)
        // the password is reset with the mailed code (forgot-password flow), which ends every session
        assertEquals(200, blocking { account.sendVerificationCode(email, VerificationCode.FORGET_PASSWORD) }.code)
        assertEquals(200, blocking { account.updatePassword(email, server.lastCode(email), "new-md5") }.code)
        assertEquals(405, blocking { account.getPermissions() }.code)
        assertEquals(AccountCommonCode.LOGIN_OUT_BY_CHANGE_PASSWORD, ended.first())
        waitFor("session cleared") { storedUser() == null }
    }

    @Test
    fun accountRequestsAreSignedAndEveryRequestGoesToTheServerSetting() {
        val token = register(newEmail()).data!!.token
        val sent = Collections.synchronizedList(mutableListOf<Request>())
        val http = (component.membershipClientProvider.get().apiClient.retrofit.callFactory() as OkHttpClient)
            .newBuilder().addNetworkInterceptor { sent += it.request(); it.proceed(it.request()) }.build()
        fun call(request: Request) = http.newCall(request).execute().use { JSON.parseObject(it.body!!.string()) }

        val info = call(Request.Builder().url("https://accountapi.vendor.example/app/v2/info")
            .post(FormBody.Builder().add("information_sources", "600023").build()).build())
        assertEquals(200, info.getIntValue("code"))
        call(Request.Builder().url("https://accountapi.vendor.example/app/v2/order?page=1").build())
        call(Request.Builder().url("https://orderapi.vendor.example/internal/v2/get_app_banner_list").build())

        fun assertSigned(param: (String) -> String?) {
            assertEquals(token, param("token"))
            val sha1 = MessageDigest.getInstance("SHA-1").digest("$token${param("timestamp")!!}member_sign".toByteArray())
            assertEquals(sha1.joinToString("") { "%02X".format(it) }, param("sign"))
        }
        val form = sent[0].body as FormBody
        val fields = (0 until form.size).associate { form.name(it) to form.value(it) }
        assertSigned(fields::get)
        assertEquals("600023", fields["information_sources"])
        assertSigned(sent[1].url::queryParameter)
        assertEquals("1", sent[1].url.queryParameter("page"))
        assertNull(sent[2].url.queryParameter("token"))
        assertEquals(listOf("/app/v2/info", "/app/v2/order", "/internal/v2/get_app_banner_list"), sent.map { it.url.encodedPath })
        assertTrue(sent.all { "${it.url.scheme}://${it.url.host}:${it.url.port}" == server.origin() })
    }
}
