/*
 * One-shot outcomes of a feedback submission: either failure or success.
 */
package com.ellerix.mine

sealed interface FeedbackEvent {
    object FeedbackFail : FeedbackEvent

    object FeedbackSuccess : FeedbackEvent
}
