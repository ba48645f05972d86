/*
 * Adapts a span function over index and entry into the scope-and-index form a lazy grid's span
 * parameter takes, looking the entry up from the list.
 */
package com.ellerix.product.dialog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.ellerix.membership.api.bean.BuyBean

private class IndexedItemSpan(
    private val span: (LazyGridItemSpanScope.(index: Int, item: BuyBean) -> GridItemSpan),
    private val items: List<BuyBean>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        myScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        return span(myScope, index, items[index])
    }

}
