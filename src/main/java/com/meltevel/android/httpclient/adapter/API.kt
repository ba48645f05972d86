/*
 * Wraps a reply as a status code, optional data and an optional message, where only code 200
 * counts as success. The ifSuccess, ifError, ifErrorWithBodyEmpty and ifErrorWithThrowable helpers
 * each run their block only in the matching case and return this same instance, so they can be
 * chained. ifError passes msg, or defaultMessage when msg is null. The throwable checks look only
 * at originThrowable, which can be set only inside this module, for example by toAPI.
 */
package com.meltevel.android.httpclient.adapter

import androidx.annotation.Keep

@Keep
class API<T>(
    val code: Int,
    val data: T?,
    val msg: String? = null
) {
    var originThrowable: Throwable? = null
        internal set

    fun ifError(defaultMessage: String = "", block: (API<T>, String) -> Unit): API<T> {
        if (!isSuccess) {
            block(this, msg ?: defaultMessage)
        }
        return this
    }

    fun ifErrorWithBodyEmpty(block: (BodyEmptyException) -> Unit): API<T> {
        (originThrowable as? BodyEmptyException)?.let(block)
        return this
    }

    fun ifErrorWithThrowable(block: (Throwable) -> Unit): API<T> {
        return originThrowable?.let {
            block.invoke(it)
            this
        } ?: this
    }

    fun getDataOrNull(): T? {
        return if (isSuccess) data else null
    }

    fun ifSuccess(block: (API<T>, T?) -> Unit): API<T> {
        if (isSuccess) {
            block(this, data)
        }
        return this
    }

    val isSuccess: Boolean
        get() = code == 200

    override fun toString(): String {
        return "API(code=$code, data=$data, msg=$msg, originThrowable=$originThrowable)"
    }
}
