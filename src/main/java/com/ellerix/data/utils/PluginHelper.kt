/*
 * Exposes plugin lookup and launch calls keyed by a pid string.
 */
package com.ellerix.data.utils

object PluginHelper {


    fun containsPlugin(pid: String): Boolean {
        return false
    }

    fun startPlugin(pid: String) {
    }
}
