/*
 * One-shot outcomes of a country save, sent once rather than kept as state.
 */
package com.ellerix.mine.memberchange

sealed interface ChangeCountryEvent {
    object ChangeSuccess : ChangeCountryEvent
    object ChangeFail : ChangeCountryEvent
}
