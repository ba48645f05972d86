/*
 * Benefits state snapshot; defaults mean Init data, default cancel state, no purchase loading.
 */
package com.ellerix.product

data class BenefitsUIState(
  val data: BenefitsData = BenefitsData.Init,
  val cancel: BenefitsPermissionCancel = BenefitsPermissionCancel(),
  val purchaseLoading: Boolean = false,
)
