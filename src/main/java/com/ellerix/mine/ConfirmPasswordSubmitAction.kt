/*
 * Validates the confirm-password field when it is submitted and stores the resulting tip text in
 * its tip state.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

private class ConfirmPasswordSubmitAction(
    private val context: Context,
    private val confirmPasswordState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val tipConfirmPasswordState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // checkLoginConfirmPassword gets the current confirm text plus a state-based match check,
        // and its returned message, possibly empty, becomes the tip.
        SignupScreenState.setTipConfirmPassword(
            tipConfirmPasswordState,
            checkLoginConfirmPassword(
                context,
                SignupScreenState.getConfirmPassword(confirmPasswordState),
                ConfirmPasswordMatchCheck(passwordState, confirmPasswordState)
            )
        )
    }

}
