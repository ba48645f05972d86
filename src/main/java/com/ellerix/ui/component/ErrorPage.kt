/*
 * Renders a centered error screen with an illustration, a title, a dimmed explanatory line and a
 * retry button. The page keeps no state of its own: the caller owns `enabled` and `loading`, which
 * pass straight to `CustomButton`, and `onRetry`, which runs when the button is clicked.
 */
package com.ellerix.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ellerix.ui.R
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font16Weight500

@Composable
fun ErrorPage(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    onRetry: () -> Unit
) {
    // Children are centered on both axes within whatever size the caller's modifier gives, so a
    // fill-size modifier is needed for the page to sit in the middle of the screen.
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null description marks the illustration as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.ic_error_design),
            contentDescription = null,
            modifier = Modifier.size(200.dp)
        )
        Text(
            text = stringResource(R.string.network_error),
            modifier = Modifier.padding(top = 20.dp),
            color = LocalAssistantColors.current.primaryBlack,
            style = font16Weight500
        )
        // The 60% alpha dims the subtitle against the title. The 70dp side insets narrow the line
        // so the centered text wraps. The explicit `fontWeight` overrides any weight set in the
        // style.
        Text(
            text = stringResource(R.string.unable_to_connect_to_server),
            modifier = Modifier.padding(top = 8.dp, start = 70.dp, end = 70.dp),
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            style = font14Weight400,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W400,
        )
        // Padding comes before size, so the 24dp gap sits outside the fixed 148x44dp button area.
        CustomButton(
            text = stringResource(R.string.retry),
            modifier = Modifier
                .padding(top = 24.dp)
                .size(width = 148.dp, height = 44.dp),
            loading = loading,
            enabled = enabled,
            onClick = onRetry
        )
    }
}
