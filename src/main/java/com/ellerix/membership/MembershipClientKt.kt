@file:JvmName("MembershipClientKt")

package com.ellerix.membership

import android.util.Log

fun String.log() {
    if (BuildConfig.debug)
        Log.d(TAG, this)
}

private const val TAG = "MembershipClient"

/** Calls [block] with the attempt number, retrying on exception until more than [maxCount] retries have failed. */
internal suspend inline fun <T> retry(maxCount: Int, block: suspend (current: Int) -> T): T {
    var i = 0
    while (true) {
        try {
            return block(i + 1)
        } catch (e: Exception) {
            // With maxCount 2, block gets 1, 2, 3; the third failure is rethrown.
            if (i++ >= maxCount) throw e
        }
    }
}

private const val LANG = "EN"
