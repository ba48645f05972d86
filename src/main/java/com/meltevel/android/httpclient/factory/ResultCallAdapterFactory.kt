/*
 * Registers ResultCallAdapter only for service methods declared as Call<Result<X>>; any other
 * return type yields null, so Retrofit falls back to another adapter. For example,
 * Call<Result<User>> gives a responseType of User, so the body converter parses a User and
 * ResultCall wraps it.
 */
package com.meltevel.android.httpclient.factory

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

@Deprecated("已废弃，可以使用Api<T>方式")
class ResultCallAdapterFactory : CallAdapter.Factory() {
    companion object {
        fun create(): ResultCallAdapterFactory {
            return ResultCallAdapterFactory()
        }
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // 非 call 直接 return null,使用默认解析方式。
        if (getRawType(returnType) != Call::class.java) return null
        // 检查是否为 call<T>
        if (returnType !is ParameterizedType) return null

        // Call<T> 中的 type
        val responseType = getParameterUpperBound(0, returnType)
        // 确保 type = Result<T>
        val callType = getRawType(responseType)
        // A bare Result with no type argument is not a ParameterizedType, so it is declined as
        // well.
        if (callType != Result::class.java || responseType !is ParameterizedType) {
            return null
        }

        // Result<T> 中的 T
        val resultType = getParameterUpperBound(0, responseType)
        return ResultCallAdapter(resultType)

    }
}
