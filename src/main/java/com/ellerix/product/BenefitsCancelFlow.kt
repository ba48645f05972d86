/*
 * Exposes a benefits UI-state flow as a cancel flow; each collect re-collects the source through
 * BenefitsCancelCollector.
 */
package com.ellerix.product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BenefitsCancelFlow(
  private val flow: Flow<BenefitsUIState>,
) : Flow<BenefitsPermissionCancel> {
  override suspend fun collect(collector: FlowCollector<BenefitsPermissionCancel>) {
    flow.collect(BenefitsCancelCollector(collector))
  }
}
