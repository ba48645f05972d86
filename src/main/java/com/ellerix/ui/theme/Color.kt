/*
 * Defines fixed colors for the Material schemes, for image placeholder and error states, and for
 * the app palette, plus the composition local that carries that palette.
 */
package com.ellerix.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val StatusBarColor = Color(0xFFFFFFFF)

val Img_Placeholder = Color(0xFFE6E7EB)
val Img_Error = Color(0xFF426CF5)

val NormalColors = AssistantColors(
    primary = Color(0xFF426CF5),
    assist1 = Color(0xFF00AB14),
    assist2 = Color(0xFFFF4747),
    assist3 = Color(0xFFFFBB33),
    primaryBlack = Color(0xFF2D3343),
    weakView = Color(0xFFF5F9FF),
    white = Color.White,
    primaryGrey = Color(0xFF81858E)
)

/**
 * As a static local, composables outside any provider get NormalColors, and a changed provided
 * value recomposes the provider's whole subtree.
 */
val LocalAssistantColors = staticCompositionLocalOf { NormalColors }
