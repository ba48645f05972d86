/*
 * Item-key function that ignores its argument and returns null for every item.
 */
package com.ellerix.product

object DefaultItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
