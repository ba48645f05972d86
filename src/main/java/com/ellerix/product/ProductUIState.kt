/*
 * Immutable screen state; every field has a default, so ProductUIState() is the starting state.
 */
package com.ellerix.product

import com.ellerix.membership.api.bean.UserBean

data class ProductUIState(
    val userBean: UserBean? = null,
    val skuState: SkuState = SkuState.Init,
    val purchaseLoading: Boolean = false,
    val isMember: Boolean = false,
)
