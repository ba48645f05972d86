/*
 * Provides hashing, hex and XOR helpers. They build uppercase MD5 signatures from form fields or
 * URL query parameters. Parameters are sorted by name and joined as key=value with "&", and a
 * fixed key is appended before hashing.
 */
package com.ellerix.membership.utils

import android.util.Base64
import java.security.MessageDigest
import okhttp3.FormBody
import okhttp3.HttpUrl

private const val KEY_CBS_SIGNAL = "CBS_SIGN_KEY_PLACEHOLDER"

private const val KEY_FILE_SIGNAL = "FILE_SIGN_KEY_PLACEHOLDER"

internal fun String.toMD5() = toByteArray().digest("MD5")

internal fun String.toSHA1() = toByteArray().digest("SHA-1")

/**
 * Each call creates a fresh MessageDigest, so calls share no state.
 */
private fun ByteArray.digest(algorithm: String = "MD5"): ByteArray {
    return MessageDigest.getInstance(algorithm).run {
        update(this@digest)
        digest()
    }
}
    
/**
 * The key repeats cyclically, and the output has this array's length. With a 3-byte key, byte 3
 * uses key byte 0. An empty key throws from the modulo by zero.
 */
private fun ByteArray.xor(byteArray: ByteArray): ByteArray {
    val dst = ByteArray(size)
    for (i in indices) {
        dst[i] = (this[i].toInt() xor byteArray[i % byteArray.size].toInt()).toByte()
    }
    return dst
}

internal fun ByteArray.toHexString(): String {
    val result = StringBuilder(2 * size)
    for (byte in this) {
        // Masking with 0xFF keeps negative bytes to two digits, so -1 prints as "ff".
        result.append(String.format("%02x", 0xFF and byte.toInt()))
    }
    return result.toString()
}

// XORs the text with the hex MD5 of the key, then Base64-encodes the result
internal fun String.signal(key: String = "ellerix") =
    Base64.encodeToString(
        toByteArray().xor(key.toMD5().toHexString().toByteArray()),
        Base64.NO_WRAP
    )

/**
 * When a form has duplicate field names, the later value overwrites the earlier one.
 */
internal fun FormBody.toCBSSignal(): String {
    val formMap = mutableMapOf<String, String>()
    for (index in 0 until size) {
        formMap[name(index)] = value(index)
    }
    // With fields b=2 and a=1, the hashed string is "a=1&b=2&key=" followed by the key.
    return (formMap.toSortedMap { o1, o2 -> if (o1 == o2) 0 else if (o1 < o2) -1 else 1 }
        .map { "${it.key}=${it.value}" }
        .joinToString("&") + "&key=" + KEY_CBS_SIGNAL)
        .toMD5().toHexString().uppercase()
}

/**
 * Null query values become empty strings. The extra pair is added last, so it replaces a query
 * parameter with the same name.
 */
internal fun HttpUrl.toFileSignal(extra: Pair<String, String>?): String {
    val queryMap = mutableMapOf<String, String>()
    for (index in 0 until querySize) {
        queryMap[queryParameterName(index)] = queryParameterValue(index) ?: ""
    }
    extra?.let {
        queryMap[extra.first] = extra.second
    }
    return queryMap.toSortedMap { o1, o2 -> if (o1 == o2) 0 else if (o1 < o2) -1 else 1 }
        .map { "${it.key}=${it.value}" }
        .joinToString("&")
        .plus("&key=" + KEY_FILE_SIGNAL)
        .toMD5()
        .toHexString()
        .uppercase()
}
