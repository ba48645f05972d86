/*
 * Checks email, code, password and confirmation in that order and calls onResetPassword only when
 * every check returns an empty tip.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

private class ForgetPasswordScreenResetAction(
    private val focusManager: FocusManager,
    private val context: Context,
    private val getMail: () -> String,
    private val onResetPassword: (String, String, String) -> Unit,
    private val code: MutableState<String>,
    private val password: MutableState<String>,
    private val confirmPassword: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Focus is cleared before any check, even when a later check ends the reset.
        focusManager.clearFocus()

        // Every check that fails returns silently without updating any tip state here.
        val emailTip = checkEmail(context, getMail())
        if (emailTip.isNotEmpty()) {
            // 邮箱不符合规则
            return
        }

        val codeTip = checkCode(context, code.value)
        if (codeTip.isNotEmpty()) {
            // 验证码不符合规则
            return
        }

        val passwordTip = checkPassword(context, password.value)
        if (passwordTip.isNotEmpty()) {
            return
        }

        val confirmPasswordTip = checkConfirmPassword(context, confirmPassword.value) {
            it == password.value
        }
        if (confirmPasswordTip.isNotEmpty()) {
            return
        }

        // The arguments go out as mail, password, code, which is not the order the fields were
        // checked in.
        onResetPassword.invoke(getMail(), password.value, code.value)
    }
}
