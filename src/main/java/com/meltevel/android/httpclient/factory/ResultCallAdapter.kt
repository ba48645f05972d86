/*
 * Adapts Retrofit calls into ResultCall and reports the Result's inner type to Retrofit, so the
 * body converter targets that type.
 */
package com.meltevel.android.httpclient.factory

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ResultCallAdapter(private val responseType: Type) : CallAdapter<Any, Call<Result<Any>>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any>): ResultCall<Any> {
        return ResultCall(call)
    }
}
