/*
 * Triggers the refresh callback only when the current benefits state already holds Success data.
 */
package com.ellerix.product

import androidx.compose.runtime.State

private class BenefitsRefreshCheck(
  private val onRefreshData: () -> Unit,
  private val updateState: State<BenefitsUIState>,
) {
  suspend operator fun invoke() {
    if (updateState.value.data is BenefitsData.Success) {
      onRefreshData()
    }
  }
}
