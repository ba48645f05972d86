/*
 * Lets Retrofit serve interface methods that return Call<API<X>>. get returns null for any other
 * return type, including a raw Call or a raw API, so Retrofit moves on to its next factory. For a
 * match such as Call<API<User>>, it passes API<User> to ApiCallAdapter as the body type. Instances
 * come only from the internal create().
 */
package com.meltevel.android.httpclient.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class APICallAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != API::class.java ||
            responseType !is ParameterizedType) {
            return null
        }
        return ApiCallAdapter(responseType)
    }

    companion object {

        internal fun create(): APICallAdapterFactory {
            return APICallAdapterFactory()
        }
    }
}
