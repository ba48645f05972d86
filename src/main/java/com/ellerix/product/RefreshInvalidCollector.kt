/*
 * Collects product events and shows a network-error toast only for RefreshInvalid, ignoring every
 * other event.
 */
package com.ellerix.product

import com.ellerix.ui.showToast
import kotlinx.coroutines.flow.FlowCollector

object RefreshInvalidCollector :FlowCollector<MineProductEvent> {

    override suspend fun emit(value: MineProductEvent) {
        if(value == MineProductEvent.RefreshInvalid){
            showToast(com.ellerix.ui.R.string.network_error)
        }
    }
}
