/*
 * Binds a purchased product to the benefit callback, giving a no-argument handler that passes that
 * product on each call.
 */
package com.ellerix.product

import com.ellerix.data.model.PurchasedProductBean

class BenefitClickAction(
    private val onBenefit: (PurchasedProductBean) -> Unit,
    private val purchasedProduct: PurchasedProductBean
):()->Unit{

    override fun invoke() {
        onBenefit(purchasedProduct)
    }
}
