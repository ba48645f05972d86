/*
 * Reports the full API<X> as the type to convert bodies into, and wraps each created call in an
 * ApiCall.
 */
package com.meltevel.android.httpclient.adapter

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

internal class ApiCallAdapter(val apiType: Type) : CallAdapter<API<*>, Call<API<*>>> {
    override fun responseType(): Type {
        return apiType
    }

    override fun adapt(call: Call<API<*>>): Call<API<*>> {
        return ApiCall(call)
    }
}
