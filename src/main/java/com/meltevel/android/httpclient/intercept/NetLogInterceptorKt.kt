/*
 * Writes request and response details to the debug log for NetLogInterceptor. Headers are joined
 * onto one line, POST form fields or JSON request bodies are read from a copy in a buffer, and
 * JSON response bodies are read into a string and handed back as a new body. Only content types
 * that contain application/json are printed as body text.
 */
@file:JvmName("NetLogInterceptorKt")

package com.meltevel.android.httpclient.intercept

import android.util.Log
import java.io.IOException
import java.nio.charset.Charset
import kotlin.text.Charsets
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.readBomAsCharset
import okio.Buffer

@Throws(IOException::class)
internal fun print(response: Response): ResponseBody? {
    print(response.headers, "ResponseHeader")
    val body: ResponseBody? = response.body
    if (canLog(body?.contentType()) && body != null) {
        // string() consumes the body, which is why a rebuilt body is returned to the caller.
        val string: String = body.string()
        Log.d(NetLogInterceptor.TAG, "| ResponseBody: $string")
        return string.toResponseBody(body.contentType())
    }
    return null
}


@Throws(IOException::class)
internal fun print(request: Request) {
    Log.d(NetLogInterceptor.TAG, "| Request: { method=${request.method}, url=${request.url} }")
    print(request.headers, "RequestHeader")
    printBody(request)
}

private fun canLog(mediaType: MediaType?): Boolean {
    return if (mediaType == null) false else mediaType.toString().contains("application/json")
}

private fun print(headers: Headers, tag: String) {
    var str = ""
    for (key in headers.names()) {
        // For example, the names Accept and Host give "Accept=...,Host=...," with a trailing
        // comma.
        str += key + "=" + headers[key] + ","
    }
    if (str.isNotEmpty()) Log.d(NetLogInterceptor.TAG, "| $tag: { $str }")
}

/**
 * for post method;
 * other not implemented;
 */
@Throws(IOException::class)
private fun printBody(request: Request) {
    if ("POST" != request.method) return
    val body = request.body
    var s = ""
    if (body is FormBody) {
        for (i in 0 until body.size) {
            s += body.name(i) + "=" + body.value(i) + ","
        }
    } else if (canLog(body?.contentType())) {
        val buffer = Buffer()
        body?.writeTo(buffer)
        buffer.use {
            // A byte-order mark in the buffer, when present, decides the charset; otherwise the
            // Content-Type charset chosen by charset() is used.
            s = buffer.readString(buffer.readBomAsCharset(charset(body)))
        }
    }
    if (s.isNotEmpty()) Log.d(NetLogInterceptor.TAG, "| RequestParams: { $s }")
}

private fun charset(body: RequestBody?): Charset {
    // A missing body, or a Content-Type with no charset parameter, falls back to UTF-8.
    var charset: Charset? = Charsets.UTF_8
    val contentType = body?.contentType()
    if (contentType != null) {
        charset = contentType.charset(charset)
    }
    return charset ?: Charsets.UTF_8
}
