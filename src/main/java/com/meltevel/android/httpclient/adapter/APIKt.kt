/*
 * Turns a Throwable into a failed API with null data. A BodyEmptyException gets CODE_BODY_EMPTY,
 * anything else gets CODE_EXCEPTION_EMPTY, and the throwable is kept as originThrowable.
 */
@file:JvmName("APIKt")

package com.meltevel.android.httpclient.adapter

const val CODE_BODY_EMPTY = -0x123

const val CODE_EXCEPTION_EMPTY = -0x1234

fun Throwable.toAPI(): API<*> {
    return if (this is BodyEmptyException) {
        API<Any?>(CODE_BODY_EMPTY, null).also {
            it.originThrowable = this
        }
    } else {
        API<Any?>(CODE_EXCEPTION_EMPTY, null).also {
            it.originThrowable = this
        }
    }
}

fun <T> buildAPI(code: Int, data: T?, msg: String? = null): API<T> {
    return API(code, data, msg)
}
