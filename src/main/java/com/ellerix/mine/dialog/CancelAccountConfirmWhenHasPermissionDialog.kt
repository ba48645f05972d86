/*
 * Shows an account-cancellation confirmation dialog whose body is a localized description with the
 * given email highlighted in the theme's primary color. Confirming first closes the dialog through
 * onBack, then calls onEnterCancelAccount. Cancelling or dismissing only calls onBack.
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
 * 注销账号对话框
 */
@Composable
fun CancelAccountConfirmWhenHasPermissionDialog(
    email: String,
    onBack: () -> Unit,
    onEnterCancelAccount: () -> Unit
) {
    AssistantDialogContent(
        title = {
            Text(text = stringResource(id = R.string.account_cancellation))
        },
        content = {
            Text(text = rememberRightDesc(email = email))
        },
        onCancel = onBack,
        onConfirm = {
            onBack()
            onEnterCancelAccount()
        },
        confirmText = stringResource(id = R.string.yes_delete_it),
        cancelText = stringResource(id = R.string.no_keep_it),
        onDismissRequest = onBack
    )
}

@Composable
private fun rememberRightDesc(email: String): AnnotatedString {
    val desc = stringResource(id = R.string.still_have_a_valid_rights_desc)
    // Read during composition, so a theme change recomposes this function and changes the key
    // below.
    val textColor = LocalAssistantColors.current.primary
    // Keyed on the text, email and color, so the annotated string is rebuilt only when one of them
    // changes, such as after a theme or locale switch.
    return remember(desc, email, textColor) {
        return@remember desc.toAnnotatedStringParameters(
            ChildDesign(
                childString = email,
                spanStyle = SpanStyle(color = textColor)
            )
        )
    }
}
