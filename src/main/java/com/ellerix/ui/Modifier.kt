/*
 * Compose modifier extensions that drop focus on a tap, paint a shadowed, optionally bordered and
 * clipped surface background, and run a callback when focus is lost. The surface chain uses one
 * shape for every step, and reads the ambient tonal elevation inside composed so the background
 * follows the current Material theme. The focus-loss helper keeps the last seen focus flag in
 * saveable state and compares each new FocusState against it.
 */
package com.ellerix.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.LocalAbsoluteTonalElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp

// Clears the current focus whenever the element is tapped.
fun Modifier.clickOutsideLoseFocus(): Modifier = composed {
    val localFocusManager = LocalFocusManager.current
    // The Unit key keeps a single tap detector running across recompositions instead of restarting
    // it.
    this.pointerInput(Unit) {
        detectTapGestures(onTap = {
            localFocusManager.clearFocus()
        })
    }
}

/**
 * Order matters: the shadow is drawn with clip = false so it is not cut off, the border wraps and
 * draws over the background, and clip comes last so anything chained after this modifier is
 * clipped to shape.
 */
fun Modifier.surface(
    shadowElevation: Dp,
    backgroundColor: Color,
    shape: Shape = RectangleShape,
    border: BorderStroke? = null
): Modifier = this
    .shadow(elevation = shadowElevation, shape = shape, clip = false)
    .then(if (border != null) Modifier.border(border, shape) else Modifier)
    .composed {
        // Read inside composed because a CompositionLocal is only available during composition.
        val absoluteElevation = LocalAbsoluteTonalElevation.current
        Modifier
            .background(backgroundColor.surfaceColorAtElevation(absoluteElevation), shape)
    }
    .clip(shape)

// Tonal elevation is applied only when the color is the theme's surface color.
@Composable
private fun Color.surfaceColorAtElevation(
    elevation: Dp
): Color {
    val colorScheme = MaterialTheme.colorScheme
    // Colors are compared by value, so a custom color equal to the scheme's surface is also
    // tinted.
    return if (this == colorScheme.surface) {
        colorScheme.surfaceColorAtElevation(elevation)
    } else {
        this
    }
}

// Invokes block when the element goes from focused to unfocused.
fun Modifier.whenLoseFocus(block: () -> Unit): Modifier = composed {
    // Starts false so an initial unfocused event does not fire block, and is saved so the flag
    // survives configuration changes.
    val previousFocus = rememberSaveable(Unit) { mutableStateOf(false) }
    // Keyed on block so a new callback passed in replaces the old captured one.
    val onFocus: (FocusState) -> Unit = remember(previousFocus, block) {
        {
            // Trace: focused (flag true) then an event with hasFocus false runs block; false then
            // false does nothing.
            if (previousFocus.value && !it.hasFocus) {
                block()
            }
            previousFocus.value = it.hasFocus
        }
    }
    onFocusChanged(onFocus)
}
