/*
 * Asks for a verification code only when checkEmail returns an empty tip for the current address.
 */
package com.ellerix.mine

import android.content.Context

private class ForgetPasswordScreenGetCodeAction(
    private val context: Context,
    private val getMail: () -> String,
    private val onGetCode: (String) -> Unit,
    private val onChangeEmailTip: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val tip = checkEmail(context, getMail())
        if (tip.isEmpty()) {
            // getMail is called a second time here, so the address sent is the one read now, not
            // necessarily the one just checked.
            onGetCode.invoke(getMail())
        } else {
            //邮箱输入有误，更新提示
            onChangeEmailTip.invoke(tip)
        }
    }
}
