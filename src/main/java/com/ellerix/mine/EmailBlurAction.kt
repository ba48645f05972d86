/*
 * On blur, passes the current email through checkFeedbackEmail and stores that result in the email
 * tips state.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.runtime.MutableState

class EmailBlurAction(
    private val context: Context,
    private val emailState: MutableState<String>,
    private val emailTipsState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        setEmailTips(emailTipsState, checkFeedbackEmail(context, emailValue(emailState)))
    }
}
