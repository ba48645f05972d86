/*
 * Wraps a cancel-permission collector so it accepts benefits UI states, forwarding each state's
 * cancel field.
 */
package com.ellerix.product

import kotlinx.coroutines.flow.FlowCollector

internal class BenefitsCancelCollector(
  private val collector: FlowCollector<BenefitsPermissionCancel>,
) : FlowCollector<BenefitsUIState> {
  override suspend fun emit(value: BenefitsUIState) {
    collector.emit(value.cancel)
  }
}
