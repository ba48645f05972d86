/*
 * Span used for the trailing spacer item. Returning maxLineSpan makes the spacer fill a whole row,
 * whatever the column count.
 */
package com.ellerix.mine

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object PlaceholderSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
