/*
 * Validates the current email from state with checkLoginEmail and hands the resulting message to
 * the tip callback rather than writing a state directly.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

private class EmailCheckAction(
    private val onChangeTipEmail: (String) -> Unit,
    private val context: Context,
    private val emailState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        onChangeTipEmail(
            checkLoginEmail(
                context, SignupScreenState.getEmail(emailState)
            )
        )
    }

}
