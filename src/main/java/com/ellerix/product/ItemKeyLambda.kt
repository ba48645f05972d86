package com.ellerix.product

// Maps an item index to the key computed for the item at that index.
internal class ItemKeyLambda(private val key: (Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
