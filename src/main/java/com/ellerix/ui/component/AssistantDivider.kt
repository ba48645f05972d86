/*
 * Draws a thin horizontal divider whose thickness defaults to 1 dp, colored with the theme's
 * primaryBlack at 5% alpha.
 */
package com.ellerix.ui.component

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ellerix.ui.theme.LocalAssistantColors

@Composable
fun AssistantDivider(modifier: Modifier = Modifier, height: Dp = 1.dp) {
    Divider(
        modifier = modifier,
        thickness = height,
        color = LocalAssistantColors.current.primaryBlack.copy(0.05f)
    )
}
