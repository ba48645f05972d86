/*
 * A click offset calls onSignUp only when the offset falls inside a TAG_SIGNUP annotation; any
 * other position is ignored. Email edits are passed on unchanged.
 */
package com.ellerix.mine

import androidx.compose.ui.text.AnnotatedString

private class SignUpTextClickListener(
    private val text: AnnotatedString,
    private val onSignUp: () -> Unit
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        text.getStringAnnotations(TAG_SIGNUP, offset, offset).firstOrNull()?.let { onSignUp() }
    }
}

private class EmailChangeHandler(
    private val onChangeEmail: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(newEmail: String) = onChangeEmail(newEmail)
}
