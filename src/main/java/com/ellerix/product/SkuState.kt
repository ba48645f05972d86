/*
 * Models SKU list loading as loading, initial, failed, or succeeded with SKU beans.
 */
package com.ellerix.product

import com.ellerix.membership.api.bean.SKUBean

sealed interface SkuState {
    object Loading : SkuState
    object Init: SkuState
    class Success(val skuBeans: List<SKUBean>): SkuState
    object Fail: SkuState

}
