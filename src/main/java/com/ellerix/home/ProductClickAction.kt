/*
 * Binds one product to its click handler as a no-argument function that calls the handler.
 */
package com.ellerix.home

import com.ellerix.data.model.ProductBean

private class ProductClickAction(
    private val onProductClick: (ProductBean) -> Unit,
    private val productBean: ProductBean
) : () -> Unit {
    override fun invoke() {
        onProductClick(productBean)
    }
}
