/*
 * Shows a yes/cancel dialog asking whether to log out. Confirming clears membership data through
 * the view model, then hands control back to the caller.
 */
package com.ellerix.mine.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.mine.R
import com.ellerix.ui.component.AssistantDialogContent

@Composable
fun LogoutConfirmDialog(
    viewModel: LogoutConfirmViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onLogOut: () -> Unit = {}
) {
    AssistantDialogContent(
        content = { Text(text = stringResource(id = R.string.are_you_sure_want_to_log_out)) },
        cancelText = stringResource(id = R.string.cancel),
        onCancel = onBack,
        confirmText = stringResource(id = R.string.yes),
        onConfirm = {
            viewModel.logOut()
            onLogOut.invoke()
        },
        onDismissRequest = onBack,
    )
}
