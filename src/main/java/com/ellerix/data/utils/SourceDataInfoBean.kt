/*
 * Holds three string identifiers: trackPid, trackSite and appPid.
 */
package com.ellerix.data.utils

data class SourceDataInfoBean(
    val trackPid: String,
    val trackSite: String,
    val appPid: String
)
