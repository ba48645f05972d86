/*
 * Sealed set of one-off outcomes of the account cancellation flow; only the two classes carry
 * data.
 */
package com.ellerix.mine

sealed interface CancelAccountEvent {
    class GetCodeSuccess(val email:String) : CancelAccountEvent
    class GetCodeTooMany(val msg:String) : CancelAccountEvent
    object GetCodeError : CancelAccountEvent
    object CodeInputInvalid : CancelAccountEvent
    object CancelAccountSuccess : CancelAccountEvent
    object CancelAccountFail : CancelAccountEvent
}
