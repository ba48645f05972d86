/*
 * Closed set of home screen events, whose only member is RefreshInvalid.
 */
package com.ellerix.home

sealed interface HomeEvent {

    object RefreshInvalid : HomeEvent
}
