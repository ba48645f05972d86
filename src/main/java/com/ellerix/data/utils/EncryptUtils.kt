package com.ellerix.data.utils

import java.security.MessageDigest

/**
 * Lower-case hex MD5 of the UTF-8 text, the form the account API takes passwords in.
 */
fun String.toMD5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
