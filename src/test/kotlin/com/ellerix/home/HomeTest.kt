package com.ellerix.home

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.alibaba.fastjson.JSON
import com.ellerix.assistant.AppTestBase
import com.ellerix.assistant.MainActivity
import com.ellerix.data.model.BannerBean
import com.ellerix.data.model.ProductBean
import com.ellerix.data.network.NetworkDataSource
import com.ellerix.data.repository.ExtraICartRepository
import com.meltevel.android.httpclient.adapter.API
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTestBase() {
    val rule = createAndroidComposeRule<MainActivity>()

    /** serverError* tests start the app with the server unreachable (restored when they end). */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : TestWatcher() {
        override fun starting(d: Description) {
            if (d.methodName.startsWith("serverError")) System.setProperty("ellerix.server", deadOrigin())
        }
        override fun finished(d: Description) { System.setProperty("ellerix.server", server.origin()) }
    }).around(rule)

    private fun deadOrigin() = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }

    private fun start() = idle(3000)

    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private val grid = hasScrollToIndexAction() and hasAnyDescendant(hasText("Voice Changer"))

    /** A banner: clickable, without text, inside the feed. */
    private val banner = hasClickAction() and !hasText("", substring = true) and hasAnyAncestor(hasScrollToIndexAction())

    /** Product names of one page of 20, as the stand-in serves them. */
    private fun page(n: Int): List<String> =
        JSON.parseObject(URL("${server.origin()}/internal/v2/get_app_product_list?page=$n&limit=20").readText())
            .getJSONObject("data").getJSONArray("data").map { (it as Map<*, *>)["show_product_name"] as String }

    /** Runs [block] with the app's server setting pointing at a port nobody listens on. */
    private fun <T> serverDown(block: () -> T): T {
        System.setProperty("ellerix.server", deadOrigin())
        try { return block() } finally { System.setProperty("ellerix.server", server.origin()) }
    }

    private fun webView(): WebView? {
        var found: WebView? = null
        fun find(v: View) {
            if (v is WebView) found = v
            if (v is ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        find(rule.activity.window.decorView)
        return found
    }

    private fun waitForPage(url: String): WebView {
        waitFor("browser on $url") { rule.waitForIdle(); webView()?.let { shadowOf(it).lastLoadedUrl?.startsWith(url) } == true }
        return webView()!!
    }

    @Test
    fun homeShowsBannersAndTwoPagesOfProducts() {
        start()
        waitFor("banner and first page") { shows(page(1).first()) && rule.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        val second = page(2)
        assertTrue("the stand-in serves a second page", second.isNotEmpty())
        val gridId = rule.onNode(grid).fetchSemanticsNode().id
        rule.onNode(SemanticsMatcher("the feed grid") { it.id == gridId }).performScrollToNode(hasText(second.last()))
        rule.onNodeWithText(second.last()).assertExists()
    }

    @Test
    fun pullToRefreshReloadsTheFeed() {
        start()
        waitFor("feed") { shows("Voice Changer") }
        ShadowToast.reset()
        // the reload goes to the server: with the server unreachable the refresh reports a network error and keeps the feed
        serverDown {
            rule.onNode(grid).performTouchInput { swipeDown() }
            waitFor("network error notice") { ShadowToast.getTextOfLatestToast() == "Network error" }
        }
        assertTrue(shows("Voice Changer"))
        assertTrue(!shows("Retry"))
    }

    @Test
    fun failedBannerRequestLeavesTheProductsShowing() {
        start()
        val noBanners = object : NetworkDataSource by component.networkDataSourceProvider.get() {
            override suspend fun getAppBanner(language: String, os: Int, authorization: String) =
                API<List<BannerBean>>(500, null, "down")
        }
        val vm = HomeViewModel(ExtraICartRepository(noBanners, component.languageHelperProvider.get()), app)
        val list = object : PagingDataPresenter<ProductBean>(Dispatchers.Main.immediate) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ProductBean>) = Unit
        }
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { vm.productFlow.collectLatest(list::collectFrom) }
        waitFor("first page") { list.snapshot().items.isNotEmpty() }
        assertEquals(page(1).first(), list.snapshot().items.first().showProductName)
        assertEquals(emptyList<Any>(), (vm.state.value as HomeUIState.Success).bannerList)
        job.cancel()
    }

    @Test
    fun serverErrorShowsErrorPageAndRetryRecovers() {
        start()
        waitFor("error page") { shows("Unable to connect to server") && shows("Retry") }
        System.setProperty("ellerix.server", server.origin())
        rule.onNodeWithText("Retry").performClick()
        waitFor("feed after retry") { shows("Voice Changer") }
        assertTrue(!shows("Retry"))
    }

    @Test
    fun bannerOpensBrowserOnItsLink() {
        start()
        waitFor("banner") { rule.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(banner)[0].performClick()
        // the first banner of the stand-in jumps (type 2) to its web link
        waitForPage("https://www.vendor.example/offer")
    }

    @Test
    fun appPageBannerOpensItsRouteInTheApp() {
        start()
        waitFor("banner") { rule.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        // the stand-in's second banner jumps (type 1) to "product_intro_route/600101"
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .performScrollToIndex(Int.MAX_VALUE / 2 + 1)
        rule.onAllNodes(banner)[0].performClick()
        waitFor("product intro") { shows("Get product") && shows("Change your voice in real time with 200+ effects.") }
    }

    @Test
    fun newAccountsGetProductOpensThePurchaseScreen() {
        start()
        val account = component.accountRepositoryProvider.get()
        assertTrue(blocking { account.register(newEmail(), "secret1", "Ann", "", information_sources = "", from_pid = "") }.isSuccess)
        waitFor("feed") { shows("Voice Changer") }
        rule.onNodeWithText("Voice Changer").performClick()
        waitFor("product intro") { shows("Get product") }
        rule.onNodeWithText("Get product").performClick()
        waitFor("purchase screen") { shows("Assistant Premium - Monthly") }
    }

    @Test
    fun linkEndingInASlashGetsTheSourceInfoAfterAQuestionMark() {
        start()
        rule.onNodeWithText("Me").performClick()
        rule.onNodeWithText("About ElleRix app").performClick()
        rule.onNodeWithText("Privacy policy").performClick()
        waitForPage("https://www.vendor.example/company/privacy-policy-2018-05/?pid=")
    }

    @Test
    fun purchasePageJsKitCallCompletesThePurchaseRequest() {
        start()
        val dropped = CompletableDeferred<String>()
        val done = CompletableDeferred<String>()
        // '+' and an escape in the link stay as they are
        val url = "https://pay.vendor.example/checkout?order_no=42&note=a+b%2Fc"
        // as the iCart purchase asks for its page: ICartBrowser emits, MainActivity opens the browser;
        // of two requests at once only the newer opens, and the older one is cancelled
        val client = component.membershipClientProvider.get()
        rule.runOnUiThread { client.iCartBrowser("https://pay.vendor.example/checkout?order_no=41", dropped); client.iCartBrowser(url, done) }
        val view = waitForPage(url)
        assertTrue(dropped.isCancelled)
        val kit = shadowOf(view).getJavascriptInterface("JSKit") as JSKit
        kit.purchaseFinish(Base64.encodeToString("buyer@mail.test".toByteArray(), Base64.NO_WRAP))
        waitFor("purchase request completed") { done.isCompleted }
        assertEquals("buyer@mail.test", done.getCompleted())
    }
}
