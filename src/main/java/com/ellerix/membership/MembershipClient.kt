/*
 * Builds and holds the membership SDK's shared state: one HTTP client, the stored account
 * preferences and four repositories that each receive this client. Construction goes through
 * Builder, which fills in defaults and requires a purchase browser callback. The init block builds
 * the HTTP client first so the repositories and the lazily created remote data source can use it.
 * It then watches the account's user flow to load or clear member data, and checks successful
 * responses for logout codes that wipe local data and notify the account's onLoginInvalid
 * callback.
 */
package com.ellerix.membership

import android.app.Activity
import android.content.Context
import com.ellerix.membership.api.MembershipRemoteDataSource
import com.ellerix.membership.datastore.AccountPreferences
import com.ellerix.membership.interceptor.HttpLoggingInterceptor
import com.ellerix.membership.interceptor.ICartInterceptor
import com.ellerix.membership.repository.AccountCommonCode
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.membership.repository.CBSRepository
import com.ellerix.membership.repository.FileRepository
import com.ellerix.membership.repository.ICartRepository
import com.ellerix.membership.utils.ActivityTask
import com.meltevel.android.httpclient.APIClient
import com.meltevel.android.httpclient.able.ResponseListener
import com.meltevel.android.httpclient.adapter.API
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class MembershipClient private constructor(
    internal val context: Context,
    internal val pid: String,
    internal val lang: String,
    private val accountBaseURL: String,
    private val scope: CoroutineScope = MainScope(),
    internal val transferGoogleSkuID: (String) -> String,
    internal val iCartBrowser: (String, CompletableDeferred<String>) -> Unit
) {

    /**
     * Shared store that the iCart interceptor reads the token from and that clearData and the
     * user-flow collector clear.
     */
    internal val userPreferences = AccountPreferences(context)

    /**
     * Declared before init, so it is already set when init reads it as the HTTP client's base URL.
     */
    private var buyUrl: String = "https://orderapi.ellerix.com"

    internal val iCartURL: String
        get() = buyUrl

    fun setICartURL(buyUrl: String) {
        this.buyUrl = buyUrl
    }

    /** Creates the retrofit service on first use and caches it in the api client. */
    inline fun <reified T> api(): T {
        // The cache is keyed by the service interface class, so each interface type is created
        // once and later calls for the same T return the cached object.
        if (!apiClient.apiCache.containsKey(T::class.java)) {
            apiClient.apiCache[T::class.java] = apiClient.retrofit.create(T::class.java) as Any
        }
        return apiClient.apiCache[T::class.java] as T
    }

    val apiClient: APIClient
    /**
     * Lazy so the service is only created on first use, after init has assigned apiClient.
     */
    internal val api: MembershipRemoteDataSource by lazy { api() }

    val account: AccountRepository
    val iCart: ICartRepository
    val cbs: CBSRepository
    val file: FileRepository

    /**
     * Throws IllegalStateException with the message below when no activity is on top.
     */
    internal val topActivity: Activity
        get() = checkNotNull(ActivityTask.getTopActivity()) {
            "不要在无Activity的时候使用MembershipClient.purchase功能"
        }

    fun clearData() {
        // Runs in a coroutine on scope, so callers such as the response listener go on before the
        // member refresh is cancelled and the preferences are cleared.
        scope.launch {
            account.refreshMemberJob?.cancel()
            userPreferences.clear()
        }
    }

    init {
        // The logging interceptor is added only in debug builds. The iCart interceptor receives
        // lambdas, so the token and account URL are read when it invokes them, not at build time.
        apiClient = APIClient.Builder().apply {
            if (BuildConfig.debug) {
                addIntercept(HttpLoggingInterceptor())
            }
            addIntercept(ICartInterceptor({ userPreferences.tokenSync() }, { accountBaseURL.toHttpUrl() }))
        }.enableLog(BuildConfig.debug)
            .baseURL(buyUrl)
            .build()

        // Created after apiClient is assigned because each repository is given this client.
        account = AccountRepository(this)
        iCart = ICartRepository(this)
        cbs = CBSRepository(this)
        file = FileRepository(this)

        scope.launch {
            // distinctUntilChanged drops repeated equal users, and collectLatest cancels a
            // memberInfo call still running when a new value arrives. A null user means signed
            // out, so stored member data is cleared.
            account.userFlow
                .distinctUntilChanged()
                .collectLatest {
                    if (it != null) {
                        account.memberInfo()
                    } else {
                        userPreferences.clearMember()
                    }
                }
        }
        apiClient.addResponseListener(object : ResponseListener {
            override fun <Data> onSuccess(request: Request, data: Data) {
                // Only API-wrapped bodies are checked. Each of the three logout codes clears local
                // data and then reports that same code to onLoginInvalid.
                if (data is API<*>) {
                    when (data.code) {
                        AccountCommonCode.LOGIN_INVALID.value -> {
                            clearData()
                            account.onLoginInvalid?.invoke(AccountCommonCode.LOGIN_INVALID)
                        }
                        AccountCommonCode.LOGIN_OUT_BY_OTHER.value -> {
                            clearData()
                            account.onLoginInvalid?.invoke(AccountCommonCode.LOGIN_OUT_BY_OTHER)
                        }
                        AccountCommonCode.LOGIN_OUT_BY_CHANGE_PASSWORD.value -> {
                            clearData()
                            account.onLoginInvalid?.invoke(AccountCommonCode.LOGIN_OUT_BY_CHANGE_PASSWORD)
                        }
                    }
                }
            }
        })
    }

    /**
     * Collects settings for the private constructor. pid and accountBaseURL start empty, and lang
     * starts as "EN".
     */
    class Builder(private val context: Context) {
        private var pid: String = ""
        private var lang: String = "EN"
        private var accountBaseURL: String = ""
        private var transferGoogleSkuID: ((String) -> String)? = null
        private var iCartBrowser: ((String, CompletableDeferred<String>) -> Unit)? = null


        fun pid(pid: String): Builder {
            this.pid = pid
            return this
        }

        fun transferGoogleSkuID(block: (String) -> String): Builder {
            transferGoogleSkuID = block
            return this
        }

        /** 用于跳转支付网页时候的自定义Browser */
        fun iCartBrowser(block: (String, CompletableDeferred<String>) -> Unit): Builder {
            iCartBrowser = block
            return this
        }

        fun setLang(lang: String): Builder {
            this.lang = lang
            return this
        }

        fun accountBaseURL(accountBaseURL: String): Builder {
            this.accountBaseURL = accountBaseURL
            return this
        }

        /**
         * An empty accountBaseURL falls back to the default host. A missing transferGoogleSkuID
         * defaults to prefixing "g", so "123" becomes "g123". Without iCartBrowser this throws
         * IllegalStateException. The scope is never passed here, so it stays MainScope.
         */
        fun build(): MembershipClient {
            return MembershipClient(
                context.applicationContext,
                pid,
                lang,
                accountBaseURL.takeIf { it.isNotEmpty() } ?: "https://accountapi.ellerix.com",
                transferGoogleSkuID = transferGoogleSkuID ?: { skuID -> "g$skuID" },
                iCartBrowser = iCartBrowser
                    ?: throw IllegalStateException("MembershipClient Builder must be set iCartBrowser support iCart purchase")
            )
        }

    }
}
