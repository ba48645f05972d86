/*
 * A closed set of outcomes for requesting a code and resetting a password; because it is sealed, a
 * `when` can cover every case without an else branch.
 */
package com.ellerix.mine

sealed interface ForgetPasswordEvent {
    class GetCodeSuccess(val email: String) : ForgetPasswordEvent

    object GetCodeError : ForgetPasswordEvent

    object ResetPasswordSuccess : ForgetPasswordEvent

    object ResetPasswordError : ForgetPasswordEvent

    class GetCodeTooMany(val msg: String) : ForgetPasswordEvent

    object CodeInputInvalid : ForgetPasswordEvent

    object AccountNotExist : ForgetPasswordEvent
}
