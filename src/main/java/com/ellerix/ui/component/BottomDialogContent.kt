/*
 * Shows content anchored to the bottom of a full-screen dimmed scrim and fades the content in when
 * it enters composition. Tapping the scrim or pressing back calls onDismissRequest. Nothing here
 * hides the dialog, so the caller must stop composing it. The fade works through a remembered
 * target value, which DisposableEffect sets after composition.
 */
package com.ellerix.ui.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color

@Composable
fun BottomDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // Starts at 0 so the first frame draws the content fully transparent, and the animated alpha
    // then eases toward 1.
    val showState = remember { mutableStateOf(0f) }
    val alpha by animateFloatAsState(targetValue = showState.value)
    BackHandler(onBack = onDismissRequest)
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.6f))
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                onDismissRequest()
            }), contentAlignment = Alignment.BottomCenter
    ) {
        // Swallow clicks on the content so they don't reach the dismissing scrim
        Box(modifier = Modifier
            .alpha(alpha)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {})
        ) {
            content()
        }
    }
    // Keyed on Unit, so it runs once when the dialog enters composition and resets the target when
    // it leaves.
    DisposableEffect(Unit) {
        showState.value = 1f
        onDispose {
            showState.value = 0f
        }
    }
}
