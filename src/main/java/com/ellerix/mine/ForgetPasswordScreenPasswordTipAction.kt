/*
 * Refreshes the password tip and, when needed, the confirm tip that depends on the password.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

private class ForgetPasswordScreenPasswordTipAction(
    private val context: Context,
    private val password: MutableState<String>,
    private val tipPassword: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val tipConfirmPassword: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        tipPassword.value = checkPassword(context, password.value)
        // The confirm tip is refreshed only if something was typed there: editing the password
        // while the confirmation is empty leaves tipConfirmPassword as it was.
        if (confirmPassword.value.isNotEmpty()) {
            tipConfirmPassword.value = checkConfirmPassword(context, confirmPassword.value) {
                password.value == confirmPassword.value
            }
        }
    }
}
