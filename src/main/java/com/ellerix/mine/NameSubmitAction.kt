/*
 * Validates the current name from state with checkLoginName when submitted and stores the returned
 * message, empty or not, as the name tip.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

private class NameSubmitAction(
    private val context: Context,
    private val nameState: MutableState<String>,
    private val nameTipsState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        SignupScreenState.setNameTips(
            nameTipsState,
            checkLoginName(context, SignupScreenState.getName(nameState))
        )
    }

}
