/*
 * Validates the current code with checkCode and passes the resulting tip to onChangeCodeTip.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

private class ForgetPasswordScreenCodeTipAction(
    private val onChangeCodeTip: (String) -> Unit,
    private val context: Context,
    private val code: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The state is read when the action runs rather than when it was built, so the tip
        // reflects the latest typed code.
        onChangeCodeTip.invoke(checkCode(context, code.value))
    }
}
