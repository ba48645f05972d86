/*
 * Final signup submit: it clears focus, re-runs the email, password, confirm and name validators
 * in that order, and stops at the first non-empty message; only when all pass does it hand email,
 * password and name to onSignup.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

private class SignupSubmitAction(
    private val focusManager: FocusManager,
    private val context: Context,
    private val onSignup: (String, String, String) -> Unit,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>,
    private val nameState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
        // A non-empty message means the field is invalid; returning skips the remaining checks,
        // and no tip state is written here.
        if (checkLoginEmail(context, SignupScreenState.getEmail(emailState)).isNotEmpty()) {
            return
        }
        if (checkLoginPassword(context, SignupScreenState.getPassword(passwordState)).isNotEmpty()) {
            return
        }
        // Uses PasswordEqualsCheck, which compares the confirm text passed in against the password
        // state.
        if (checkLoginConfirmPassword(
                context,
                SignupScreenState.getConfirmPassword(confirmPasswordState),
                PasswordEqualsCheck(passwordState)
            ).isNotEmpty()
        ) {
            return
        }
        if (checkLoginName(context, SignupScreenState.getName(nameState)).isNotEmpty()) {
            return
        }
        // The confirm password is not forwarded; it only gates submission.
        onSignup(
            SignupScreenState.getEmail(emailState),
            SignupScreenState.getPassword(passwordState),
            SignupScreenState.getName(nameState)
        )
    }

}
