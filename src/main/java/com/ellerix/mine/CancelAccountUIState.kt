/*
 * Immutable UI state with two loading flags, both false by default.
 */
package com.ellerix.mine

data class CancelAccountUIState(
    val isLoading:Boolean = false,
    val isGetLoading:Boolean = false,
)
