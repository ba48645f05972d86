/*
 * Fills a lazy grid with one cell per buy-list entry, each drawn by one shared IndexedItemContent
 * bound to the same selected state.
 */
package com.ellerix.product.dialog

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.ellerix.membership.api.bean.SelfDataBean

internal class IncrementServiceItemsGrid(
    private val selfDataBean: SelfDataBean,
    private val selected: MutableState<Int>,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGrid: LazyGridScope) {
        // A null buy list produces an empty grid rather than failing.
        val items = selfDataBean.buyList ?: emptyList()
        val itemContent = IndexedItemContent(items, selected)
        lazyGrid.items(
            count = items.size,
            key = null,
            span = null,
            contentType = IndexedItemContentType(items)
        ) { itemContent(this, it) }
    }

}
