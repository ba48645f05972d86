/*
 * Reads the address through getMail, runs it through checkEmail and hands the tip to
 * onChangeEmailTip.
 */
package com.ellerix.mine

import android.content.Context

private class ForgetPasswordScreenEmailTipAction(
    private val onChangeEmailTip: (String) -> Unit,
    private val context: Context,
    private val getMail: () -> String,
) : () -> Unit {
    override fun invoke() {
        onChangeEmailTip.invoke(checkEmail(context, getMail()))
    }
}
