/*
 * Turns an item-to-key function into an index-to-key lambda for lazy grid items. The index must
 * lie within items.
 */
package com.ellerix.mine

import android.net.Uri

internal class ItemKeyLookup(
    val key: (Pair<Uri, String>) -> Any,
    val items: List<Pair<Uri, String>>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
