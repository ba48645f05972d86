/*
 * Adapts a per-item content-type function to the index-based lambda that lazy grids expect. It
 * looks the item up in items on each call.
 */
package com.ellerix.mine

import android.net.Uri

internal class ItemContentTypeLookup(
    val contentType: (Pair<Uri, String>) -> Any?,
    val items: List<Pair<Uri, String>>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
