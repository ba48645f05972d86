/*
 * Wraps a Retrofit call so that results come back as successful Responses carrying an API.
 * Transport failures, exceptions and null bodies are each converted by toAPI into an API with a
 * non-200 code. Cancel, request, timeout and the state queries delegate directly to the wrapped
 * call.
 */
package com.meltevel.android.httpclient.adapter

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ApiCall(val proxy: Call<API<*>>) : Call<API<*>> {
    /**
     * A null body, as Retrofit leaves it for a non-2xx status or an empty reply, is replaced by a
     * BodyEmptyException API that keeps the error body text.
     */
    fun Response<API<*>>.check(call: Call<API<*>>): Response<API<*>> {
        return if (body() == null) {
            Response.success<API<*>>(BodyEmptyException(call, this).toAPI())
        } else this
    }

    override fun enqueue(callback: Callback<API<*>>) {
        proxy.enqueue(object : Callback<API<*>> {
            override fun onResponse(call: Call<API<*>>, response: Response<API<*>>) {
                // If check throws, the callback receives the exception as an API; it is invoked
                // once either way.
                val checked = try {
                    response.check(call)
                } catch (e: Exception) {
                    Response.success<API<*>>(e.toAPI())
                }
                callback.onResponse(this@ApiCall, checked)
            }

            // Transport failures are also delivered through onResponse, so this wrapper never
            // calls the caller's onFailure.
            override fun onFailure(call: Call<API<*>>, t: Throwable) {
                callback.onResponse(this@ApiCall, Response.success<API<*>>(t.toAPI()))
            }
        })
    }

    override fun clone(): Call<API<*>> {
        // The clone wraps the cloned proxy so the copy keeps the same conversion.
        return ApiCall(proxy.clone())
    }

    override fun cancel() {
        proxy.cancel()
    }

    override fun isCanceled(): Boolean {
        return proxy.isCanceled
    }

    override fun request(): Request {
        return proxy.request()
    }

    /**
     * Only Exception is caught here, so an Error thrown by the proxy still propagates to the
     * caller.
     */
    override fun execute(): Response<API<*>> {
        return try {
            proxy.execute().check(proxy)
        } catch (e: Exception) {
            Response.success<API<*>>(e.toAPI())
        }
    }

    override fun isExecuted(): Boolean {
        return proxy.isExecuted
    }

    override fun timeout(): Timeout {
        return proxy.timeout()
    }
}
