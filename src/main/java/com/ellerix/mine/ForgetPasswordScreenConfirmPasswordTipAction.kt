/*
 * Recomputes the confirm-password tip and writes it into tipConfirmPassword.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

private class ForgetPasswordScreenConfirmPasswordTipAction(
    private val context: Context,
    private val confirmPassword: MutableState<String>,
    private val password: MutableState<String>,
    private val tipConfirmPassword: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The match test reads both states at the moment it runs, so it compares the current
        // password with the current confirmation.
        tipConfirmPassword.value = checkConfirmPassword(context, confirmPassword.value) {
            confirmPassword.value == password.value
        }
    }
}
