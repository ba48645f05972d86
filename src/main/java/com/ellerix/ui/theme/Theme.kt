/*
 * Wraps content in MaterialTheme using a color scheme chosen from the dark flag and the platform
 * version, and supplies the app palette through LocalAssistantColors. After each successful
 * composition it also makes the status and navigation bars transparent with dark icons.
 */
package com.ellerix.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

@Composable
fun AssistantTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // On Android 12 and above with dynamicColor set, the scheme comes from the system; otherwise
    // the fixed purple schemes in this file are used.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Layout previews run in edit mode, where the view's context need not be an Activity, so the
    // window calls are skipped there.
    if (!view.isInEditMode) {
        SideEffect {
            (view.context as Activity).window.statusBarColor = Color.Transparent.toArgb()
            (view.context as Activity).window.navigationBarColor = Color.Transparent.toArgb()
            // Bar icons are set dark for light backgrounds whatever darkTheme is.
            ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars = true
            ViewCompat.getWindowInsetsController(view)?.isAppearanceLightNavigationBars = true
        }
    }
    // NormalColors is provided in both light and dark mode; only the Material scheme follows
    // darkTheme.
    CompositionLocalProvider(
        LocalAssistantColors provides NormalColors
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content
        )
    }
}
