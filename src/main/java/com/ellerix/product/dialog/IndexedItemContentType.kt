/*
 * Content-type lookup that returns null for every index, after reading that index's entry.
 */
package com.ellerix.product.dialog

import com.ellerix.membership.api.bean.BuyBean

internal class IndexedItemContentType(
    private val items: List<BuyBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
