/*
 * Sealed states of the product-intro screen: Init, Loading, Fail with a loading flag, or Success
 * carrying intro data and an isGetting flag.
 */
package com.ellerix.product

import com.ellerix.data.model.ProductIntroBean

sealed interface ProductIntroUIState {
    class Fail(val isLoading: Boolean) : ProductIntroUIState
    object Loading : ProductIntroUIState
    object Init : ProductIntroUIState
    data class Success(val introBean: ProductIntroBean, val isGetting: Boolean = false) :
        ProductIntroUIState
}
