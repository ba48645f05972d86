/*
 * Runs an account-deletion flow: first request a verification code by email, then submit that code
 * to cancel the account. Each action launches in viewModelScope, sets its own loading flag in the
 * UI state around the repository call, and then emits one one-shot event chosen from the result. A
 * successful code request also saves the current time, which lastCancelAccountFlow reads back.
 */
package com.ellerix.mine

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.datastore.lastCancelAccountTimeFlow
import com.ellerix.data.datastore.saveCancelAccountTime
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
class CancelAccountViewModel @Inject constructor(private val application: Application, private val accountRepository: AccountRepository) :
    ViewModel() {

    /**
     * Reads back the time that getCode saves after each successful code request.
     */
    val lastCancelAccountFlow: Flow<Long> = application.lastCancelAccountTimeFlow()
    val memberFlow: Flow<MemberBean?> = accountRepository.memberFlow

    /**
     * isLoading follows cancelAccount and isGetLoading follows getCode, so the two calls never
     * clear each other's flag.
     */
    private val _state = MutableStateFlow(CancelAccountUIState())
    internal val state: StateFlow<CancelAccountUIState> = _state.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped and is not replayed to
     * later collectors.
     */
    private val _event = MutableSharedFlow<CancelAccountEvent>()
    val event: SharedFlow<CancelAccountEvent> = _event.asSharedFlow()


    fun cancelAccount(code: String) {
        viewModelScope.launch {
            // The flag is cleared before the event is emitted, so a collector reacting to the
            // event already sees loading off.
            _state.update { it.copy(isLoading = true) }
            val result = accountRepository.cancelAccount(code)
            _state.update { it.copy(isLoading = false) }
            // Success is checked before the error code, so 421 only matters on a failed result;
            // any other failure becomes CancelAccountFail.
            if (result.isSuccess) {
                _event.emit(CancelAccountEvent.CancelAccountSuccess)
            } else if (result.code == 421) {
                // the server rejected the entered verification code
                _event.emit(CancelAccountEvent.CodeInputInvalid)
            } else {
                _event.emit(CancelAccountEvent.CancelAccountFail)
            }
        }
    }

    fun getCode(email: String) {
        viewModelScope.launch {
            _state.update { it.copy(isGetLoading = true) }
            val result = accountRepository.sendVerificationCode(email, VerificationCode.CANCEL_ACCOUNT)
            _state.update { it.copy(isGetLoading = false) }
            if (result.isSuccess) {
                // If the result has no data, the event carries an empty string rather than null.
                _event.emit(
                    CancelAccountEvent.GetCodeSuccess(
                        result.data?.noticeEmail ?: ""
                    )
                )
                // The time is saved only on success, after the event is emitted.
                saveCancelAccountTime(application, System.currentTimeMillis())
            } else if (result.code == 400) {
                // too many code requests; the server message is shown to the user
                _event.emit(CancelAccountEvent.GetCodeTooMany(result.msg ?: ""))
            } else {
                // Every failure code other than 400 lands here.
                _event.emit(CancelAccountEvent.GetCodeError)
            }
        }
    }
}
