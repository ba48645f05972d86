/*
 * Outcomes of a notification email change, covering code sending, commit and an invalid code; only
 * a send failure carries a message, which may be null.
 */
package com.ellerix.mine.memberchange

sealed interface ChangeNotificationEmailEvent {
    class SendVerificationFail(val msg: String?) : ChangeNotificationEmailEvent
    object SendVerificationSuccess : ChangeNotificationEmailEvent

    object CommitSuccess : ChangeNotificationEmailEvent
    object CommitFail : ChangeNotificationEmailEvent

    object VerificationCodeInvalid : ChangeNotificationEmailEvent
}
