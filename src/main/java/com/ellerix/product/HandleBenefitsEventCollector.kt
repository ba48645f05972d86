/*
 * Turns each BenefitsEvent collected from a flow into user feedback. Failures and a sent code
 * become toasts, and a successful cancel opens the success dialog through the shared
 * BenefitsDialogState. A rejected verification code becomes a tip string, and a successful Google
 * purchase goes to a confirmation callback. Any event not matched falls into the empty else branch
 * and is ignored.
 */
package com.ellerix.product

import android.content.Context

import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.product.dialog.BenefitsDialogState
import com.ellerix.product.utils.toPurchaseTips
import com.ellerix.ui.showToast

import kotlinx.coroutines.flow.FlowCollector

internal class HandleBenefitsEventCollector(
    private val benefitsDialogState: BenefitsDialogState,
    private val onChangeCodeTip: (String) -> Unit,
    private val context: Context,
    private val onConfirmPurchase: (GooglePurchaseBean) -> Unit,
) : FlowCollector<BenefitsEvent> {
    override suspend fun emit(event: BenefitsEvent) {
        when (event) {
            // Both failures share the generic network-error toast, so the user sees the same
            // message for a code-request failure and a cancel failure.
            BenefitsEvent.GetCodeFail, BenefitsEvent.CancelSubscriptionFail -> {
                showToast(com.ellerix.ui.R.string.network_error)
            }

            is BenefitsEvent.GetCodeTooMany -> {
                showToast(event.msg)
            }

            BenefitsEvent.CancelSubscriptionSuccess -> {
                benefitsDialogState.showCancelSuccess()
            }

            BenefitsEvent.CancelSubscriptionVerificationInvalid -> {
                // The wrong-code message is resolved here with the Context and handed to the
                // caller as a string instead of being shown as a toast.
                onChangeCodeTip(context.getString(R.string.please_enter_the_correct_verification_code))
            }

            BenefitsEvent.GetCodeSuccess ->
                showToast(R.string.the_verification_code_has_been_sent_to_your_email_address)

            BenefitsEvent.CancelGooglePurchase ->
                showToast(R.string.payment_cancelled)

            is BenefitsEvent.GooglePurchaseFail -> {
                // The purchase exception is turned into a readable message by toPurchaseTips,
                // which needs the Context to resolve it.
                showToast(event.e.toPurchaseTips(context))
            }

            is BenefitsEvent.GooglePurchaseSuccess -> {
                // The purchase is not confirmed here; the bean is passed to the caller's
                // onConfirmPurchase.
                onConfirmPurchase(event.bean)
            }

            else -> {}
        }
    }
}
