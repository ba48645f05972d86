/*
 * Opens Play Store pages through ACTION_VIEW intents bound to the com.android.vending package: one
 * for a given app URL and one for the subscriptions page. Any Throwable from building or starting
 * the intent is caught and logged through FirebaseAnalyticsHelper instead of crashing.
 */
package com.ellerix.ui.helper

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper

/**
 * 跳转Google Play
 */
fun jumpGoogleApp(context: Context, appUrl: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(appUrl)
            setPackage("com.android.vending")
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (t: Throwable) {
        FirebaseAnalyticsHelper.logEventCrash("用户没有安装Google play")
    }
}

/**
 * 订阅管理
 */
fun jumpGoogleSubscription(context: Context) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("http://play.google.com/store/account/subscriptions")
            setPackage("com.android.vending")
        }
        context.startActivity(intent)
    } catch (t: Throwable) {
        FirebaseAnalyticsHelper.logEventCrash("用户没有安装Google play")
    }
}
