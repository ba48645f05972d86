package com.ellerix.home

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.ui.component.BackIconTitleToolBar
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * Name under which the page reaches [JSKit].
 */
private const val JS_KIT_NAME = "JSKit"

/**
 * In-app browser: a toolbar with the page title over a WebView.
 *
 * @param url the decoded url to load
 * @param isPurchase true for the purchase page opened through ICartBrowser
 * @param onBack closes the browser
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun BrowserRoute(
    url: String,
    modifier: Modifier = Modifier,
    isPurchase: Boolean,
    onBack: () -> Unit,
    model: BrowserViewModel = hiltViewModel()
) {
    var title by remember { mutableStateOf("") }
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Leaving a purchase page without finishing cancels the request that waits for it.
    val close = {
        if (isPurchase) {
            model.cancelICartPurchase()
        }
        onBack()
    }
    // Back steps through the page history first; at its start the browser closes.
    val back = {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else close()
    }
    BackHandler(onBack = back)

    Column(
        modifier = modifier
            .background(LocalAssistantColors.current.white)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        BackIconTitleToolBar(title, onBack = back)
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = WebViewClient()
                    webChromeClient = object : WebChromeClient() {
                        override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                            title = pageTitle ?: ""
                        }
                    }
                    // The page calls JSKit on a background thread, so both callbacks move to the
                    // main thread.
                    addJavascriptInterface(
                        JSKit(
                            onBack = { post { close() } },
                            onPurchaseFinish = { email -> post { model.completeICartPurchase(email) } }
                        ),
                        JS_KIT_NAME
                    )
                    loadUrl(url)
                    webView = this
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            onRelease = { it.destroy() }
        )
    }
}
