/*
 * Gives composables the AssistantColors from the nearest LocalAssistantColors provider.
 */
package com.ellerix.ui.theme

import androidx.compose.runtime.Composable

object AssistantTheme {
    val colors: AssistantColors
        @Composable
        get() = LocalAssistantColors.current
}
