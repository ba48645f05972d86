package com.ellerix.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ellerix.ui.R
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight400

/**
 * Blocks the whole screen with a spinner while show is true. Back and outside taps do not dismiss
 * it; it goes away only when the caller passes false.
 */
@Composable
fun WholeLoadingDialog(show: Boolean) {
    if (!show) return
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier
                .size(120.dp)
                .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = LocalAssistantColors.current.white,
                strokeWidth = 2.dp
            )
            Text(
                text = stringResource(R.string.loading),
                modifier = Modifier.padding(top = 12.dp),
                color = LocalAssistantColors.current.white,
                style = font14Weight400
            )
        }
    }
}
