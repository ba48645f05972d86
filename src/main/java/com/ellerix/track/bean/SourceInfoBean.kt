/*
 * Holds the source pid, the pid and a custom string, kept through shrinking.
 */
package com.ellerix.track.bean

import androidx.annotation.Keep

@Keep
data class SourceInfoBean(
    val sourcePid: String,
    val custom: String,
    val pid: String
)
