/*
 * Snapshot of the About screen: installed version, check progress, offered version.
 */
package com.ellerix.mine.about

import com.ellerix.data.model.VersionBean

data class AboutUIState(
    val nowVersion: String = "",
    val upgrading: Boolean = false,
    val versionBean: VersionBean? = null
)
