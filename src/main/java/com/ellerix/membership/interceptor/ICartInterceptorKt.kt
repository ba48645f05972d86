/*
 * Request extensions that sign calls to three host prefixes. Account API calls get a token, a
 * timestamp and a SHA-1 sign, payment calls get a form sign, and storage GET calls get a
 * timestamped query sign. Each function returns the request unchanged when its prefix does not
 * match. The check helpers skip bodies that already carry the field they would add, so a second
 * pass does not add it twice.
 */
package com.ellerix.membership.interceptor

import com.ellerix.membership.utils.toCBSSignal
import com.ellerix.membership.utils.toFileSignal
import com.ellerix.membership.utils.toHexString
import com.ellerix.membership.utils.toSHA1
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody

/**
 * icart 用户信息签名
 */
internal fun Request.accountSign(
    getToken: () -> String,
    getReplaceAccountUrl: () -> HttpUrl
): Request {
    // Only account API requests are signed here.
    if (!url.toString()
            .startsWith("https://accountapi.vendor.example")
    ) return this

    val replaceAccountUrl = getReplaceAccountUrl.invoke()
    // Host and port are swapped to those of the replacement URL only when they differ, and the
    // path and query are kept.
    val urlBuilder = if (replaceAccountUrl.host == url.host && replaceAccountUrl.port == url.port) {
        url.newBuilder()
    } else {
        url.newBuilder().apply {
            host(replaceAccountUrl.host)
            port(replaceAccountUrl.port)
        }
    }

    // The sign is the uppercase hex SHA-1 of the token, then the timestamp, then the member_sign
    // suffix. For example, token abc at timestamp 1700 hashes the string abc1700member_sign.
    val token = getToken.invoke()
    val timestamp = System.currentTimeMillis()
    // GET requests carry all three values as query parameters.
    if (method == "GET") {
        val newUrl = urlBuilder
            .addEncodedQueryParameter("token", token)
            .addEncodedQueryParameter("timestamp", timestamp.toString())
            .addEncodedQueryParameter(
                "sign",
                "$token${timestamp}member_sign".toSHA1().toHexString().uppercase()
            ).build()

        return newBuilder().url(newUrl).build()
    }

    // A form body without a token is rebuilt as a POST with the original fields plus token,
    // timestamp and sign. Any other body keeps its method and body and only gets the possibly
    // rewritten URL.
    return (body?.checkSign()
        ?.let { formBody ->
            newBuilder().url(urlBuilder.build())
                .post(
                    FormBody.Builder()
                        .apply {
                            for (index in 0 until formBody.size) {
                                add(formBody.name(index), formBody.value(index))
                            }
                            addEncoded("token", token)
                            addEncoded("timestamp", timestamp.toString())
                            addEncoded(
                                "sign",
                                "$token${timestamp}member_sign".toSHA1().toHexString().uppercase()
                            )
                        }
                        .build()
                )
                .build()
        }
        ?: newBuilder()
            .url(urlBuilder.build())
            .build())
}

/**
 * icart cbs sign
 */
internal fun Request.cbsSign(): Request {
    if (!url.toString().startsWith("https://payments.example/"))
        return this

    // A body that is not a form, or that already has a sign field, leaves the request as it is.
    val formBody = body
        ?.checkCBSSign()
        ?: return this

    return newBuilder()
        .post(FormBody.Builder()
            .apply {
                for (i in 0 until formBody.size)
                    add(formBody.name(i), formBody.value(i))
                // The sign is computed from the original fields before it is appended, so it never
                // covers itself.
                addEncoded("sign", formBody.toCBSSignal())
            }.build())
        .build()
}

/**
 * Returns the form only when it has no sign field, otherwise null.
 */
private fun RequestBody.checkCBSSign(): FormBody? {
    if (this !is FormBody)
        return null
    for (i in 0 until size) {
        if (name(i) == "sign") {
            return null
        }
    }
    return this
}

/**
 * Returns the form only when it has no token field, otherwise null.
 */
private fun RequestBody.checkSign(): FormBody? {
    if (this !is FormBody)
        return null
    for (i in 0 until size) {
        if (name(i) == "token") {
            return null
        }
    }
    return this
}

/**
 * file 签名
 */
internal fun Request.fileSign(): Request {
    if (!url.toString().startsWith("https://storage.example"))
        return this

    // One timestamp pair feeds both the query parameter and the sign, so the two values match.
    val query = "timestamp" to System.currentTimeMillis().toString()
    if (method == "GET") {
        val newUrl = url.newBuilder()
            .addEncodedQueryParameter(query.first, query.second)
            .addEncodedQueryParameter("sign", url.toFileSignal(query))
            .build()
        return newBuilder().url(newUrl).build()
    }
    // Non-GET storage requests are passed through unsigned.
    return this
}
