/*
 * Adapts a key function taking index and entry into an index-only lookup over the list.
 */
package com.ellerix.product.dialog

import com.ellerix.membership.api.bean.BuyBean

private class IndexedItemKey(
    private val key: (index: Int, item: BuyBean) -> Any,
    private val items: List<BuyBean>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
