/*
 * Derives a list item key from an index and the item at that index.
 */
package com.ellerix.product

import com.ellerix.membership.api.bean.SKUBean

class ProductSuccessItemKey(private val key: (Int, SKUBean) -> Any, private val items: List<SKUBean>) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
