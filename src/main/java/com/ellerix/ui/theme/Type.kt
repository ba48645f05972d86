/*
 * Loads one font and builds fixed text styles from it, plus a Material Typography that overrides
 * only bodyLarge and keeps the library defaults for every other style.
 */
package com.ellerix.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ellerix.ui.R

/**
 * The family holds only this one font, so every FontWeight below is requested from this single
 * file.
 */
val fontFamily = FontFamily(Font(R.font.sp_pro_regular))

/**
 * Styles are named by size and weight; line height is about 1.193 times the font size, for example
 * 12 × 1.193 ≈ 14.32 and 16 × 1.193 ≈ 19.09, and letter spacing is fixed at 0.5 sp.
 */
val font12Weight400 = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W400,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 14.32.sp
)

val font12Weight500 = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W500,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 14.32.sp
)

val font12Weight600 = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W600,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 14.32.sp
)

val font13Weight400 = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.W400,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 15.51.sp
)

val font14Weight500 = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W500,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 16.71.sp
)

val font14Weight400 = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.W400,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 16.71.sp
)

val font16Weight400 = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W400,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 19.09.sp
)

val font16Weight500 = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W500,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 19.09.sp
)

val font16Weight700 = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.W700,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 19.09.sp
)

/**
 * None of the styles above is placed in Typography, so MaterialTheme does not apply them; each
 * caller has to pass them by name.
 */
val font18Weight700 = TextStyle(
    fontSize = 18.sp,
    fontWeight = FontWeight.W700,
    fontFamily = fontFamily,
    letterSpacing = 0.5.sp,
    lineHeight = 21.48.sp
)

// Set of Material typography styles to start with
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = fontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
)
