/*
 * Gives Retrofit a converter that returns the raw response text only when the declared result type
 * is String; for any other type it returns null so Retrofit asks the next factory.
 */
package com.meltevel.android.httpclient.convert

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class StringConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, String>? {
        val rawType = getRawType(type)
        return if (rawType!= String::class.java) {
            null
        }else {
            Converter<ResponseBody, String> { body ->
                body.string()
            }
        }
    }
}
