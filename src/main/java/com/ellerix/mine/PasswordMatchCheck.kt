/*
 * Predicate that compares the password and confirm-password states, using the same logic as
 * ConfirmPasswordMatchCheck.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

internal class PasswordMatchCheck(
    private val passwordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>
) : (String) -> Boolean {

    /**
     * The argument is unused; both sides of the comparison come from state.
     */
    override fun invoke(confirmPassword: String): Boolean {
        return SignupScreenState.getPassword(passwordState) ==
                SignupScreenState.getConfirmPassword(confirmPasswordState)
    }

}
