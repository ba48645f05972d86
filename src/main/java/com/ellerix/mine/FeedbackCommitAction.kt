/*
 * Submits the feedback form when invoked. The email from emailState is checked first, and any
 * non-empty result from checkFeedbackEmail is treated as an error and written into emailTipsState.
 * Only an empty result sends the email, problem, content and selected files to onCommitFeedback.
 */
package com.ellerix.mine

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class FeedbackCommitAction(
    val context: Context,
    val problem: String?,
    val onCommitFeedback: (String, String, String, List<Pair<Uri, String>>) -> Unit,
    val selectFiles: SnapshotStateList<Pair<Uri, String>>,
    val emailState: MutableState<String>,
    val emailTipsState: MutableState<String>,
    val contentState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        val emailError = checkFeedbackEmail(context, emailValue(emailState))
        if (emailError.isNotEmpty()) {
            setEmailTips(emailTipsState, emailError)
        } else {
            // checkNotNull throws IllegalStateException if problem is null, so a problem type must
            // be chosen before this path is reached.
            onCommitFeedback(
                emailValue(emailState),
                checkNotNull(problem),
                contentValue(contentState),
                selectFiles
            )
        }
    }
}
