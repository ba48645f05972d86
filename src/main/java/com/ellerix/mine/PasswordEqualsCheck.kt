/*
 * Predicate that compares the confirm-password text passed in with the current password state,
 * unlike the state-only match checks.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

internal class PasswordEqualsCheck(
    private val passwordState: MutableState<String>
) : (String) -> Boolean {

    override fun invoke(confirmPassword: String): Boolean {
        return confirmPassword == SignupScreenState.getPassword(passwordState)
    }

}
