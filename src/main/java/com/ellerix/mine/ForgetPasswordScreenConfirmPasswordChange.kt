/*
 * Stores each new confirm-password string in the state passed in; it does no checking of its own.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

private class ForgetPasswordScreenConfirmPasswordChange(
    private val confirmPassword: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newConfirmPassword: String) {
        confirmPassword.value = newConfirmPassword
    }
}
