/*
 * Reads the HTTP status, the error body text (empty when there is none) and a message combining
 * the request URL, status and reason, all once at construction.
 */
package com.meltevel.android.httpclient.adapter

import retrofit2.Call
import retrofit2.Response

class BodyEmptyException(call: Call<API<*>>, response: Response<API<*>>) : Exception() {
    val code: Int
    val error: String
    override val message: String

    init {
        val raw = response.raw()
        code = raw.code
        error = response.errorBody()?.string() ?: ""
        message = "request: ${call.request().url}; response: $code, ${raw.message}; error = $error"
    }
}
