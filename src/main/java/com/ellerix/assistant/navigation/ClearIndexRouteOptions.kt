/*
 * Navigation options that pop back to the index route, keeping that entry in place because no
 * inclusive flag is set.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavOptionsBuilder

internal object ClearIndexRouteOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo("index_route")
    }
}
