/*
 * Forwards each typed email value, with the held state, to setEmail.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

class EmailChangeAction(private val emailState: MutableState<String>) : (String) -> Unit {

    override fun invoke(emailValue: String) {
        setEmail(emailState, emailValue)
    }
}
