/*
 * Screen state: whether a save is in progress, plus the country list load state.
 */
package com.ellerix.mine.memberchange

data class ChangeCountryUIState(
    val commitLoading: Boolean = false,
    val loadCountryUIState: LoadCountryUIState = LoadCountryUIState.Init,
)
