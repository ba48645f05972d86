package com.ellerix.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * Linear progress bar with round ends. progress is a fraction, 0.5f fills half; values outside
 * 0..1 are drawn as empty or full.
 */
@Composable
fun RoundLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = LocalAssistantColors.current.primary,
    backgroundColor: Color = color.copy(alpha = 0.15f),
) {
    Box(
        modifier = modifier
            .height(6.dp)
            .clip(CircleShape)
            .background(backgroundColor)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .clip(CircleShape)
                .background(color)
        )
    }
}
