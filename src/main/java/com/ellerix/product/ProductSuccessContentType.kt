package com.ellerix.product

import com.ellerix.membership.api.bean.SKUBean

class ProductSuccessContentType(private val items: List<SKUBean>) : (Int) -> Any? {
    // Items have no content type; the element is still read for the index check
    override fun invoke(index: Int): Any? {
        // Fails on an out-of-range index just as the key lookup does.
        items[index]
        return null
    }
}
