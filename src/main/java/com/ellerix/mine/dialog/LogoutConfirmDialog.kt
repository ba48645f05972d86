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
        content = { Text(text = stringResource(id = R.string.logout_assistant_tip)) },
        cancelLabel = stringResource(id = R.string.cancel),
        onCancelClick = onBack,
        confirmLabel = stringResource(id = R.string.yes),
        onConfirmClick = {
            viewModel.logOut()
            onLogOut.invoke()
        },
        onDismissRequest = onBack,
    )
}
