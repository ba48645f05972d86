/*
 * Closed set of three dataless signup outcomes, so when-expressions can cover them exhaustively.
 */
package com.ellerix.mine

sealed interface SignupEvent {
    object SignupSuccess : SignupEvent
    object AccountHasBeenRegistered : SignupEvent
    object CommonError : SignupEvent
}
