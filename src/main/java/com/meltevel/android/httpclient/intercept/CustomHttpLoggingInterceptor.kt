package com.meltevel.android.httpclient.intercept

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer

/**
 * Hands each request and response, as text, to [logger]; how much is shown follows [level].
 * Bodies are copied for the log, so the call still reads them in full.
 */
class CustomHttpLoggingInterceptor(private val logger: (String) -> Unit) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    @Volatile
    private var level = Level.NONE

    fun level(level: Level): CustomHttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val level = this.level
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)

        val requestLog = StringBuilder("--> ${request.method} ${request.url}")
        if (level >= Level.HEADERS) request.headers.forEach { (name, value) -> requestLog.append("\n$name: $value") }
        val body = request.body
        if (level == Level.BODY && body != null && body.contentType().isText() && !body.isDuplex() && !body.isOneShot()) {
            val buffer = Buffer()
            body.writeTo(buffer)
            requestLog.append("\n").append(buffer.readUtf8())
        }
        logger(requestLog.append("\n--> END ${request.method}").toString())

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        val responseLog = StringBuilder("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        if (level >= Level.HEADERS) response.headers.forEach { (name, value) -> responseLog.append("\n$name: $value") }
        if (level == Level.BODY && response.body?.contentType().isText()) {
            responseLog.append("\n").append(response.peekBody(Long.MAX_VALUE).string())
        }
        logger(responseLog.append("\n<-- END HTTP").toString())
        return response
    }

    /** Only text bodies (text, JSON, XML, forms) are copied into the log; files are left unread. */
    private fun MediaType?.isText(): Boolean =
        this != null && (type == "text" || subtype.contains("json") || subtype.contains("xml") || subtype == "x-www-form-urlencoded")
}
