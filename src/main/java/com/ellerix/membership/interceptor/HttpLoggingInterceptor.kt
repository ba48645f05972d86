/*
 * Logs the request URL and the response body as JSON in debug builds and passes the response
 * through unchanged.
 */
package com.ellerix.membership.interceptor

import android.util.Log
import com.alibaba.fastjson.JSON
import com.ellerix.membership.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset

internal class HttpLoggingInterceptor : Interceptor {
    private val TAG = "HttpLogInterceptor"
    private val UTF8 = Charset.forName("UTF-8")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Release builds do no logging work at all.
        if (!BuildConfig.debug) return response
        // Any failure inside, such as a null body or content that is not JSON, is swallowed here,
        // so logging cannot fail the call.
        runCatching {
            val body = response.body
            val source = body?.source()
            // Buffering the whole body and then reading a clone of the buffer leaves the real body
            // unread for later consumers.
            source?.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source?.buffer
            val requestUrl = chain.request().url.toUrl().toString()
            Log.d(TAG, "\n-----------URL------------\n")
            Log.d(TAG, requestUrl)
            Log.d(TAG, "\n-----------json------------\n\n")
            val json = JSON.parseObject(buffer?.clone()?.readString(UTF8))
            Log.d(TAG, json.toJSONString())
            Log.d(TAG, "\n\n")
        }
        return response
    }
}
