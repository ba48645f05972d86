/*
 * Turns an index into a key by applying the key function to items[index]; an out-of-range index
 * throws.
 */
package com.ellerix.product

internal class ItemKeyLookup(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
