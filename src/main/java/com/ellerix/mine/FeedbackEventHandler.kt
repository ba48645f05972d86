/*
 * Shows operationTips and then calls onBack on FeedbackSuccess, shows the network error toast on
 * FeedbackFail, and ignores every other event.
 */
package com.ellerix.mine

class FeedbackEventHandler(private val operationTips: String, private val onBack: () -> Unit) {

    suspend operator fun invoke(event: FeedbackEvent) {
        if (event == FeedbackEvent.FeedbackSuccess) {
            com.ellerix.ui.showToast(operationTips)
            onBack()
        } else if (event == FeedbackEvent.FeedbackFail) {
            com.ellerix.ui.showToast(R.string.network_error)
        }

    }
}
