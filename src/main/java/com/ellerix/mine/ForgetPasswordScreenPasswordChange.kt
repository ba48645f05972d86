/*
 * Writes each new password into the shared password state without checking it.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

private class ForgetPasswordScreenPasswordChange(
    private val password: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newPassword: String) {
        password.value = newPassword
    }
}
