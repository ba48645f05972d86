/*
 * Shows a drawable resource as a tappable image that signals presses by changing opacity rather
 * than with a ripple. A single interaction source drives both the click handling and the
 * pressed-state reading.
 */
package com.ellerix.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import coil.compose.rememberAsyncImagePainter

@Composable
fun ClickableIcon(@DrawableRes id: Int, modifier: Modifier = Modifier, enabled: Boolean = true, contentDescription: String? = null, onClick: () -> Unit) {
  // Remembered so the pressed state survives recomposition instead of resetting with a new source.
  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()
  // Dimmed when disabled, fully opaque while pressed, partially transparent otherwise
  val alpha = if (!enabled) 0.3f else if (isPressed) 1f else 0.6f
  // The indication is null, so the alpha shift is the only visual press feedback.
  Image(
    painter = rememberAsyncImagePainter(id),
    contentDescription = contentDescription,
    modifier = modifier
      .alpha(alpha)
      .clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = onClick
      )
  )
}
