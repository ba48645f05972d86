/*
 * Shows an account-cancellation notice whose body is a localized description with the given email
 * highlighted in the theme's primary color. Confirm does nothing. The button labeled with the OK
 * string and any dismiss request both call onCancel.
 */
package com.ellerix.mine.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.ellerix.mine.R
import com.ellerix.ui.ChildDesign
import com.ellerix.ui.component.AssistantDialogContent
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.toAnnotatedStringParameters

/**
 * 订阅相关注销二次提示对话框
 */
@Composable
fun CancelAccountConfirmWhenSubscriptionDialog(
    email: String,
    onCancel: () -> Unit
) {
    AssistantDialogContent(
        title = {
            Text(text = stringResource(id = R.string.account_cancellation))
        },
        content = {
            Text(text = rememberSubscriptionDesc(email = email))
        },
        onCancel = onCancel,
        onConfirm = {},
        cancelText = stringResource(id = R.string.ok),
        onDismissRequest = onCancel
    )
}

@Composable
private fun rememberSubscriptionDesc(email: String): AnnotatedString {
    // Uses the same highlighting as the permission dialog, but with the subscription wording.
    val desc = stringResource(id = R.string.still_have_a_subscription_rights_desc)
    val textColor = LocalAssistantColors.current.primary
    // Keyed on the text, email and color, so the annotated string is rebuilt only when one of them
    // changes.
    return remember(desc, email, textColor) {
        return@remember desc.toAnnotatedStringParameters(
            ChildDesign(
                childString = email,
                spanStyle = SpanStyle(color = textColor)
            )
        )
    }
}
