/*
 * Holds the attribution record fields, such as source, pid and screen metrics. @Keep keeps its
 * names through code shrinking.
 */
package com.ellerix.track.bean

import androidx.annotation.Keep

@Keep
data class Info(
    val add_time: String,
    val channel_code: String,
    val id: String,
    val ip: String,
    val lang: String,
    val p_source: String,
    val pid: String,
    val pixel_ratio: String,
    val product_key: String,
    val screen_resolution: String,
    val source_site: String,
    val timezone_offset: String,
    val url: String
)
