/*
 * Logs only in debug builds, using the "ellerix" tag unless another is given. Throwables are first
 * turned into their stack-trace string. Messages are dropped when AppConfig.DEBUG was false at
 * initialization or when the text is empty.
 */
package com.ellerix.data.utils

import android.util.Log
import com.ellerix.data.AppConfig

object LogUtil {
    private const val TAG = "ellerix"
    private val DEBUG = AppConfig.DEBUG

    fun d(msg: String) {
        d(TAG, msg)
    }

    fun e(msg: String) {
        e(TAG, msg)
    }

    fun d(tag: String, msg: String) {
        if (!DEBUG || msg.isEmpty()) {
            return
        }
        Log.d(tag, msg)
    }

    fun e(msg: Throwable) {
        val message = Log.getStackTraceString(msg)
        e(TAG, message)
    }

    fun e(tag: String, msg: Throwable) {
        val message = Log.getStackTraceString(msg)
        e(tag, message)
    }

    fun e(tag: String, msg: String) {
        if (!DEBUG || msg.isEmpty()) {
            return
        }
        Log.e(tag, msg)
    }
}
