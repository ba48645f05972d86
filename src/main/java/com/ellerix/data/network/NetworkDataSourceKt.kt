/*
 * Builds the HTTP Basic Authorization value that the banner and product requests send by default.
 */
@file:JvmName("NetworkDataSourceKt")

package com.ellerix.data.network

import okio.ByteString.Companion.encodeUtf8

internal fun buildICartAuthorization(): String {
    val clientId = "CLIENT_ID_PLACEHOLDER"
    val secretKey = "CLIENT_SECRET_PLACEHOLDER"
    return "Basic ${"$clientId:$secretKey".encodeUtf8().base64()}"
}
