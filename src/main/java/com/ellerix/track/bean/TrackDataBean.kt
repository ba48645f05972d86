/*
 * Wraps one server reply, holding its status code, its data payload, a message and a time value.
 */
package com.ellerix.track.bean

import androidx.annotation.Keep

@Keep
data class TrackDataBean(
    val code: Int,
    val data: Data,
    val msg: String,
    val time: Int
)
