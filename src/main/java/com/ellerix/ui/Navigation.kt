/*
 * Registers an animated navigation destination by forwarding every argument unchanged to
 * Accompanist's composable builder. Its only added behaviour lies in the defaults: the pop
 * transitions fall back to the given enter and exit transitions, so callers that set just those
 * two get the same animation on back navigation.
 */
package com.ellerix.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder

import com.google.accompanist.navigation.animation.composable

/**
 * Example: passing only enterTransition makes popEnterTransition use it too, while exitTransition
 * and popExitTransition stay null.
 */
@ExperimentalAnimationApi
fun NavGraphBuilder.composableAnimation(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    enterTransition: ((@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)?)? =
        null,
    exitTransition: ((@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)?)? =
        null,
    popEnterTransition: ((@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)?)? =
        enterTransition,
    popExitTransition: ((@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)?)? =
        exitTransition,
    content: @Composable() (@JvmSuppressWildcards AnimatedVisibilityScope.(NavBackStackEntry) -> Unit)
) {
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        content = content
    )
}
