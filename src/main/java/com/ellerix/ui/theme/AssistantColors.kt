/*
 * Holds the app's own palette of eight named colors, which composables read through
 * AssistantTheme.colors.
 */
package com.ellerix.ui.theme

import androidx.compose.ui.graphics.Color

class AssistantColors constructor(
    val primary: Color,
    val assist1: Color,
    val assist2: Color,
    val assist3: Color,
    val primaryBlack: Color,
    val weakView: Color,
    val white: Color,
    val primaryGrey: Color,
)
