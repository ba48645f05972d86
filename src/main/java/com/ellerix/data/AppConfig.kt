/*
 * App-wide settings: the build's debug flag, build type and purchase-result delay.
 */
package com.ellerix.data

object AppConfig {
    val DEBUG: Boolean = BuildConfig.debug
    const val BUILD_TYPE = "release"
    const val PURCHASE_RESULT_DELAY = 1000L
}
