/*
 * Wraps a Retrofit Call so that callers receive a Result instead of an exception or a null body.
 * Each outcome, including transport failures, is delivered as a successful Retrofit Response whose
 * payload is Result.success or Result.failure. Cancellation, cloning, timeout and request queries
 * pass straight through to the wrapped call.
 */
package com.meltevel.android.httpclient.factory

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResultCall<T : Any>(private val proxy: Call<T>) : Call<Result<T>> {

    override fun enqueue(callback: Callback<Result<T>>) {
        proxy.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // A network or conversion failure is still reported through onResponse and not
                // onFailure, so callers only need to inspect the Result.
                callback.onResponse(
                    this@ResultCall,
                    Response.success(Result.failure(t))
                )
            }

            // A null body, as on a non-2xx reply, arrives as Result.failure; the callback is
            // invoked once either way.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val result: Result<T> = try {
                    Result.success(response.body()!!)
                } catch (e: Exception) {
                    Result.failure(e)
                }
                callback.onResponse(this@ResultCall, Response.success(result))
            }
        })
    }

    override fun isExecuted(): Boolean = proxy.isExecuted

    /**
     * The inner call is cloned and wrapped again, since a Call can be executed only once.
     */
    override fun clone(): Call<Result<T>> = ResultCall(proxy.clone())

    override fun isCanceled(): Boolean = proxy.isCanceled

    override fun cancel() = proxy.cancel()

    override fun execute(): Response<Result<T>> {
        return try {
            Response.success(Result.success(proxy.execute().body()!!))
        } catch (e: Exception) {
            Response.success(Result.failure(e))
        }
    }

    override fun timeout(): Timeout = proxy.timeout()

    override fun request(): Request = proxy.request()

}
