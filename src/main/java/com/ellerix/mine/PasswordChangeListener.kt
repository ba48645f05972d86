/*
 * Text-change callback that writes each new password into the password state through
 * SignupScreenState, unvalidated.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

private class PasswordChangeListener(
    private val passwordState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(password: String) {
        SignupScreenState.setPassword(passwordState, password)
    }

}
