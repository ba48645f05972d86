/*
 * Returns null for every picture item, so the grid treats all of them as one content type.
 */
package com.ellerix.mine

import android.net.Uri

internal object NullContentType : (Pair<Uri, String>) -> Unit? {
    override fun invoke(item: Pair<Uri, String>): Unit? {
        return null
    }
}
