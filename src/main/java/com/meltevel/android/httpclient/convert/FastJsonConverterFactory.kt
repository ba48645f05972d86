/*
 * Supplies Retrofit converters that use fastjson to turn JSON response bodies into objects and
 * request objects into JSON bodies. For responses, a String target is declined so a later factory,
 * such as StringConverterFactory, can take it, and any other type is parsed from the whole body
 * text. For requests, every parameter type is serialized to UTF-8 JSON with a fixed JSON media
 * type.
 */
package com.meltevel.android.httpclient.convert

import com.alibaba.fastjson.JSON
import java.lang.reflect.Type
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class FastJsonConverterFactory<T> : Converter.Factory() {

    companion object {
        /**
         * The type argument is only nominal, because each converter works from the reflected Type
         * it is given, so Any is enough.
         */
        fun create(): FastJsonConverterFactory<*> = FastJsonConverterFactory<Any>()
        private val MEDIA_TYPE: MediaType = "application/json;charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("utf-8")
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, T>? {
        val rawType = getRawType(type)
        return if (rawType == String::class.java) {
            // let other ResponseBodyConverter determine this type.
            null
        } else
            object : Converter<ResponseBody, T> {
                override fun convert(value: ResponseBody): T {
                    // value.string() reads the whole body and closes it, so this converter can
                    // read a response only once.
                    return JSON.parseObject(value.string(), type)
                }
            }
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return super.stringConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<T, RequestBody>? = Converter<T, RequestBody> { value ->
        JSON.toJSONString(value).toByteArray(UTF_8).toRequestBody(MEDIA_TYPE)
    }

}
