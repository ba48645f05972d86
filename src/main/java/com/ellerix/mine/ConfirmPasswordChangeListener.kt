/*
 * Text-change callback that stores each new confirm-password value into the shared state through
 * SignupScreenState, with no trimming or validation.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

private class ConfirmPasswordChangeListener(
    private val confirmPasswordState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(confirmPassword: String) {
        SignupScreenState.setConfirmPassword(confirmPasswordState, confirmPassword)
    }

}
