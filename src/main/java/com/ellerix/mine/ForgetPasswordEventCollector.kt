/*
 * Maps each ForgetPasswordEvent from the view model to on-screen feedback, resolving strings
 * through the given Context. Account and code errors go to field tips through the two callbacks.
 * Code-sending results and both network failures become toasts. A successful reset hands control
 * to onResetPasswordSuccess.
 */
package com.ellerix.mine

import android.content.Context
import com.ellerix.ui.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class ForgetPasswordEventCollector(
    private val onChangeEmailTip: (String) -> Unit,
    private val context: Context,
    private val onChangeCodeTip: (String) -> Unit,
    private val onResetPasswordSuccess: () -> Unit
) : FlowCollector<ForgetPasswordEvent> {

    override suspend fun emit(event: ForgetPasswordEvent) {
        when (event) {
            ForgetPasswordEvent.AccountNotExist -> {
                onChangeEmailTip.invoke(context.getString(R.string.the_account_does_not_exist))
            }

            ForgetPasswordEvent.CodeInputInvalid -> {
                onChangeCodeTip.invoke(context.getString(R.string.please_enter_the_correct_verification_code))
            }

            is ForgetPasswordEvent.GetCodeSuccess -> {
                // String.format fills the resource's placeholder with the notice email from the
                // event, which is empty when the server response carried none.
                showToast(
                    String.format(
                        context.getString(R.string.the_verification_code_has_been_sent_to_your_notification_email_parameter),
                        event.email
                    )
                )
            }

            is ForgetPasswordEvent.GetCodeTooMany -> {
                showToast(event.msg)
            }

            ForgetPasswordEvent.ResetPasswordError,
            ForgetPasswordEvent.GetCodeError -> {
                showToast(R.string.network_error)
            }

            ForgetPasswordEvent.ResetPasswordSuccess -> {
                onResetPasswordSuccess()
            }
        }
    }
}
