/*
 * Holds optional call, connect, read and write timeouts, each a nullable amount paired with its
 * own TimeUnit, all defaulting to null.
 */
package com.meltevel.android.httpclient

import java.util.concurrent.TimeUnit

data class TimeoutConfig(
    var callTimeout: Long? = null,
    var callTimeUnit: TimeUnit? = null,
    var connectTimeout: Long? = null,
    var connectTimeUnit: TimeUnit? = null,
    var readTimeout: Long? = null,
    var readTimeUnit: TimeUnit? = null,
    var writeTimeout: Long? = null,
    var writeTimeUnit: TimeUnit? = null,
)
