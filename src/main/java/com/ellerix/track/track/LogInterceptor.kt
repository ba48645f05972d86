package com.ellerix.track.track

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes each request to [log] and each response with its body to [messageLog], only while
 * [showLogAble] is true.
 */
abstract class LogInterceptor : Interceptor {
    abstract fun log(message: String?)

    abstract fun messageLog(message: String?)

    abstract fun showLogAble(): Boolean

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!showLogAble()) return chain.proceed(request)
        log("${request.method} ${request.url}\n${request.headers}")
        val response = chain.proceed(request)
        // peekBody copies the body, so the caller can still read it.
        messageLog("${response.code} ${response.request.url}\n${response.peekBody(Long.MAX_VALUE).string()}")
        return response
    }
}
