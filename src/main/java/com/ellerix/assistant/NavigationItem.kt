/*
 * Holds the icon, label resource and route for one navigation entry.
 */
package com.ellerix.assistant

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal class NavigationItem(@DrawableRes val icon: Int, @StringRes val text: Int, val route: String)
