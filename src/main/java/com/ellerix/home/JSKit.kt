/*
 * Exposes methods a web page can call: purchaseFinish Base64-decodes an email and passes it to
 * onPurchaseFinish, and purchaseClose calls onBack.
 */
package com.ellerix.home

import android.util.Base64
import android.webkit.JavascriptInterface

/**
 * 与H5交互
 */
class JSKit(val onBack: () -> Unit, val onPurchaseFinish: (String) -> Unit) {

    @JavascriptInterface
    fun purchaseFinish(base64Email: String) {
        // Malformed Base64 input makes decode throw IllegalArgumentException.
        val byteArray = Base64.decode(base64Email.toByteArray(), Base64.DEFAULT)
        val emailDecode = String(byteArray)
        onPurchaseFinish(emailDecode)
    }

    @JavascriptInterface
    fun purchaseClose() {
        onBack()
    }
}
