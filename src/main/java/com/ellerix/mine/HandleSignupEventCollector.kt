/*
 * Collects signup events from a flow and routes each to a UI reaction: the success callback, an
 * email tip for an already registered address, or a toast.
 */
package com.ellerix.mine

import android.content.Context
import com.ellerix.ui.showToast
import kotlinx.coroutines.flow.FlowCollector

private class HandleSignupEventCollector(
    private val onSignupSuccess: () -> Unit,
    private val onChangeTipEmail: (String) -> Unit,
    private val context: Context
) : FlowCollector<SignupEvent> {

    override suspend fun emit(value: SignupEvent) {
        // Every event other than the two named cases falls through to the network-error toast.
        when (value) {
            SignupEvent.SignupSuccess -> onSignupSuccess()
            SignupEvent.AccountHasBeenRegistered -> {
                onChangeTipEmail(context.getString(R.string.the_email_address_has_been_registered))
            }
            else -> showToast(R.string.network_error)
        }
    }

}
