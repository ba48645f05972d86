/*
 * Predicate that compares the current password state with the current confirm-password state.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

internal class ConfirmPasswordMatchCheck(
    private val passwordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>
) : (String) -> Boolean {

    /**
     * Ignores its argument and reads both values from state, so the confirm state must already
     * hold the text being checked.
     */
    override fun invoke(confirmPassword: String): Boolean {
        return SignupScreenState.getPassword(passwordState) ==
                SignupScreenState.getConfirmPassword(confirmPasswordState)
    }

}
