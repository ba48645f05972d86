/*
 * Holds the password pattern and a helper that adds tracking query parameters to URLs.
 */
package com.ellerix.data

import android.net.Uri
import com.ellerix.data.utils.TrackHelper

val PASSWORD_REGEX = """[0-9a-zA-Z!"#$%&'()*+,-./:;<=>?@\[\]^_`{|}~\\]+""".toRegex()

/**
 * Parses the string as a Uri and appends pid, then custom and p_source from TrackHelper's local
 * source info, keeping any existing parameters.
 */
fun String.trackWrap(pid: String = "600023"): String {
    return TrackHelper.getLocalSourceInfo().run {
        Uri.parse(this@trackWrap)
            .buildUpon()
            .appendQueryParameter("pid", pid)
            .appendQueryParameter("custom", trackSite)
            .appendQueryParameter("p_source", trackPid)
            .toString().apply {
                println("trackWrap: $this")
            }
    }
}
