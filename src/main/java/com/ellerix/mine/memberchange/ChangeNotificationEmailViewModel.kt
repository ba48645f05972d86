/*
 * Drives a screen that changes the member's notice email, first by asking the account repository
 * to send a verification code and then by committing the new address with that code. Each action
 * launches in viewModelScope, raises a loading flag in the UI state around the repository call,
 * clears it afterwards, and then emits a single outcome event. A successful code send also stores
 * the current time in the data store, and that time is read back through the last-time flow.
 * Callers read the state, the events, that timestamp flow and the repository's member flow only
 * through the getters.
 */
package com.ellerix.mine.memberchange

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.datastore.lastChangeNoticeEmailTimeFlow
import com.ellerix.data.datastore.saveChangeNoticeEmailTime
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.membership.repository.VerificationCode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChangeNotificationEmailViewModel @Inject constructor(private val accountRepository: AccountRepository, private val context: Application) :
     ViewModel() {


    /**
     * Emits the time saved by getCode after each successful code send.
     */
    private val lastTimeFlow: Flow<Long> = context.lastChangeNoticeEmailTimeFlow()

    private val memberFlow: Flow<MemberBean?> = accountRepository.memberFlow

    private val _state = MutableStateFlow(ChangeNotificationEmailUIState())

    private val state: StateFlow<ChangeNotificationEmailUIState> =
        _state.asStateFlow()

    /**
     * No replay or buffer is set, so an event emitted while nothing is collecting is dropped.
     */
    private val _event = MutableSharedFlow<ChangeNotificationEmailEvent>()

    private val event = _event.asSharedFlow()

    fun changeNotificationEmail(email: String, code: String) {
        viewModelScope.launch {
            // isCommitting stays true only while updateNoticeEmail runs.
            _state.update { it.copy(isCommitting = true) }
            val result = accountRepository.updateNoticeEmail(email, code)
            _state.update { it.copy(isCommitting = false) }
            if (result.isSuccess) {
                _event.emit(ChangeNotificationEmailEvent.CommitSuccess)
            } else if (result.code == 421) {
                _event.emit(ChangeNotificationEmailEvent.VerificationCodeInvalid)
            } else {
                _event.emit(ChangeNotificationEmailEvent.CommitFail)
            }
        }
    }


    /**
     * The account email and the target notice email go to the repository together, tagged with the
     * update-notice-email purpose.
     */
    fun getCode(email: String, noticeEmail: String) {
        viewModelScope.launch {
            _state.update { it.copy(isGetLoading = true) }
            val result =
                accountRepository.sendVerificationCode(
                    email,
                    VerificationCode.UPDATE_NOTICE_EMAIL,
                    noticeEmail
                )
            _state.update { it.copy(isGetLoading = false) }
            if (result.isSuccess) {
                // The time is saved only on success, so a failed request leaves the last-time flow
                // unchanged.
                saveChangeNoticeEmailTime(context, System.currentTimeMillis())
                _event.emit(ChangeNotificationEmailEvent.SendVerificationSuccess)
            } else {
                // The repository's message travels with the failure event.
                _event.emit(ChangeNotificationEmailEvent.SendVerificationFail(result.msg))
            }
        }
    }

    fun getEvent(): SharedFlow<ChangeNotificationEmailEvent> {
        return event
    }

    fun getLastTimeFlow(): Flow<Long> {
        return lastTimeFlow
    }

    fun getMemberFlow(): Flow<MemberBean?> {
        return memberFlow
    }

    fun getState(): StateFlow<ChangeNotificationEmailUIState> {
        return state
    }

}
