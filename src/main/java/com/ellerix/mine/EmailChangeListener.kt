/*
 * Text-change callback that writes each new email value into the email state through
 * SignupScreenState.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

private class EmailChangeListener(
    private val emailState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(email: String) {
        SignupScreenState.setEmail(emailState, email)
    }

}
