/*
 * Closed set of two change outcomes, each a singleton to match exhaustively.
 */
package com.ellerix.mine.memberchange

sealed interface ChangeValueEvent {

    object ChangeSuccess : ChangeValueEvent

    object ChangeFail : ChangeValueEvent
}
