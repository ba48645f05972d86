/*
 * Sends a user feedback report with picked attachments and reports the outcome to the UI.
 * submitFeedback reads the signed-in user's email, sets the committing flag, and calls toFiles to
 * copy each picked content uri into the app's files dir. It then compresses the copies and posts
 * the report through the repository. After that it clears the flag, emits a success or failure
 * event and deletes the temporary files. state holds progress and event carries the one-shot
 * results.
 */
package com.ellerix.mine

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.repository.ExtraCBSRepository
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.membership.api.bean.UserBean
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.ui.imageCompress
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import okio.source

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val cbsRepository: ExtraCBSRepository,
    private val context: Application,
) : ViewModel() {

    private val _state = MutableStateFlow(FeedbackUIState())
    val state = _state.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, so the UI must
     * be collecting before it submits.
     */
    private val _event = MutableSharedFlow<FeedbackEvent>()
    val event = _event.asSharedFlow()
    /**
     * Starts as null and stops collecting the repository 5 seconds after the last subscriber
     * leaves.
     */
    val memberFlow = accountRepository.memberFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )
    private val userFlow = accountRepository.userFlow
    /**
     * Takes the text after the last dot of the display name, so "scan.v2.png" gives "png". A name
     * with no dot, a null cursor or an empty cursor gives "".
     */
    private fun Uri.toFileSuffix(): String {
        context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) {
                val name = it.getString(0)
                val splits = name.split(".")
                return if (splits.size > 1) {
                    splits.last()
                } else {
                    ""
                }
            }
            return ""
        }
        return ""
    }

    fun submitFeedback(
        email: String,
        problem: String,
        content: String,
        uris: List<Pair<Uri, String>>,
    ) {
        viewModelScope.launch {
            var paths: List<File>? = null
            var copies: List<File>? = null
            // Suspends until userFlow emits, before isCommitting is set. A signed-out user gives a
            // null account email.
            val userFirst: UserBean? = userFlow.first()
            val emailFirst: String? = userFirst?.email
            _state.update { it.copy(isCommitting = true) }
            try {
                copies = toFiles(uris)
                paths = imageCompress(context, copies)
                // Passes both the account email and the email typed into the form.
                val postCustomFeedback =
                    cbsRepository.postCustomFeedback(emailFirst,
                        email,
                        problem,
                        content,
                        paths.map { file -> file.absolutePath })
                _state.update { it.copy(isCommitting = false) }
                // Only code 1 counts as success; any other code gives FeedbackFail.
                if (postCustomFeedback.code == 1) {
                    _event.emit(FeedbackEvent.FeedbackSuccess)
                } else {
                    _event.emit(FeedbackEvent.FeedbackFail)
                }
            } catch (e: Exception) {
                _state.update { it.copy(isCommitting = false) }
                _event.emit(FeedbackEvent.FeedbackFail)
            } finally {
                // The copies in filesDir and their compressed files are only needed for the upload;
                // either list stays null if copying or compression threw.
                (copies.orEmpty() + paths.orEmpty()).forEach { it.delete() }
            }
            // Logged after both success and failure.
            FirebaseAnalyticsHelper.logEvent("support", "report_submit", "点击支持页的Submit按钮")
        }
    }

    // Copies every picked uri into the app's files dir in parallel, keeping the input order.
    private suspend fun toFiles(uris: List<Pair<Uri, String>>) = coroutineScope {
        // If any copy throws, coroutineScope cancels the others and rethrows into submitFeedback's
        // catch.
        uris.indices.map { index ->
            async(Dispatchers.IO) {
                val pair = uris[index]
                val suffix = pair.first.toFileSuffix()
                // Named from the pair's string plus the suffix, so an empty suffix leaves a
                // trailing dot. Two entries with the same name and suffix resolve to the same
                // file.
                val file = File(context.filesDir, "${pair.second}.$suffix")
                // A null stream from the provider throws here, which surfaces as FeedbackFail.
                context.contentResolver.openInputStream(pair.first)!!.use { ins ->
                    file.sink()
                        .buffer()
                        .use { sink -> sink.writeAll(ins.source()) }
                }
                file
            }
        }.map { deferred -> deferred.await() }
    }
}
