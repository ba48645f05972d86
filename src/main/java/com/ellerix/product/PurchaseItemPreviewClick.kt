/*
 * Click callback for purchased products whose invoke body is empty, so calling it does nothing.
 */
package com.ellerix.product

import com.ellerix.data.model.PurchasedProductBean

object PurchaseItemPreviewClick : (PurchasedProductBean)->Unit{
    override fun invoke(purchasedProduct: PurchasedProductBean) {

    }

}
