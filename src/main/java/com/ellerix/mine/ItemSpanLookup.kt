/*
 * Gives lazy grids a per-item span by mapping a grid index to its item and asking the span
 * function for that item's GridItemSpan. items is read on each call, so later changes to the list
 * are seen by the next lookup.
 */
package com.ellerix.mine

import android.net.Uri
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ItemSpanLookup(
    val span: (LazyGridItemSpanScope, Pair<Uri, String>) -> GridItemSpan,
    val items: List<Pair<Uri, String>>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val item = items[index]
        return span(scope, item)
    }
}
