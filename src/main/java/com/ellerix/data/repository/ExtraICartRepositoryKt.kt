/*
 * A package-internal extension that normalizes API result codes for this package's repositories.
 */
@file:JvmName("ExtraICartRepositoryKt")

package com.ellerix.data.repository

import com.meltevel.android.httpclient.adapter.API
import com.meltevel.android.httpclient.adapter.buildAPI
import java.net.HttpURLConnection

// Maps the service's success code 0 to HTTP 200
internal fun <T> API<T>.wrapCode(): API<T> {
    return if (code == 0) {
        buildAPI(HttpURLConnection.HTTP_OK, data, msg)
    } else {
        // Any other code is returned as this same object, data and message untouched.
        this
    }
}
