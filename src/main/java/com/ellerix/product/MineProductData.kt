/*
 * Product load states; only Success carries data, the purchased and recommended lists.
 */
package com.ellerix.product

import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean

sealed interface MineProductData {
  object Init : MineProductData
  object Error : MineProductData
  /**
   * Not a data class, so two Success values compare by identity.
   */
  class Success(
    val purchaseList: List<PurchasedProductBean>,
    val recommendList: List<RecommendProductBean>,
  ) : MineProductData
}
