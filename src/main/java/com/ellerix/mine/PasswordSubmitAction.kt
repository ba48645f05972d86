/*
 * Validates the password on submit and stores its tip, then re-checks the confirm-password field
 * so the mismatch tip stays current after the password changes.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

private class PasswordSubmitAction(
    private val context: Context,
    private val passwordState: MutableState<String>,
    private val tipsPasswordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>,
    private val tipConfirmPasswordState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        SignupScreenState.setTipsPassword(
            tipsPasswordState, checkLoginPassword(
                context, SignupScreenState.getPassword(passwordState)
            )
        )
        // Skipped while the confirm field is empty, so no mismatch tip appears before the user has
        // typed a confirmation.
        if (SignupScreenState.getConfirmPassword(confirmPasswordState).isNotEmpty()) {
            // Uses the state-based match check, which reads the password just validated above.
            SignupScreenState.setTipConfirmPassword(
                tipConfirmPasswordState,
                checkLoginConfirmPassword(
                    context,
                    SignupScreenState.getConfirmPassword(confirmPasswordState),
                    PasswordMatchCheck(passwordState, confirmPasswordState)
                )
            )
        }
    }

}
