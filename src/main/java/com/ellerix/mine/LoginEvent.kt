/*
 * One-shot outcomes of a login attempt, each a singleton object.
 */
package com.ellerix.mine

sealed interface LoginEvent {
    object LoginSuccess : LoginEvent
    object PasswordInvalid : LoginEvent
    object AccountNotExist : LoginEvent
    object CommonError : LoginEvent
}
