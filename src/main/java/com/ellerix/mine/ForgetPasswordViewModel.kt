/*
 * Runs the forgot-password flow. getCode and resetPassword each launch a coroutine in
 * viewModelScope that raises a loading flag in state, calls AccountRepository, lowers the flag,
 * and then maps the result to exactly one ForgetPasswordEvent on event. A collector such as
 * ForgetPasswordEventCollector turns those events into UI. After a code is sent successfully, the
 * current time is also stored with saveVerification. lastResetPasswordFlow exposes a timestamp
 * read through the datastore helpers.
 */
package com.ellerix.mine

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.AccountCode
import com.ellerix.data.datastore.lastResetPasswordTimeFlow
import com.ellerix.data.datastore.saveVerification
import com.ellerix.data.utils.toMD5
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
class ForgetPasswordViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val context: Application
) : ViewModel() {

    val lastResetPasswordFlow: Flow<Long> = context.lastResetPasswordTimeFlow()

    private val _state = MutableStateFlow(ForgetPasswordUIState())
    val state: StateFlow<ForgetPasswordUIState> = _state.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is lost. While there is a
     * collector, emit suspends until that collector has received the event.
     */
    private val _event = MutableSharedFlow<ForgetPasswordEvent>()
    val event: SharedFlow<ForgetPasswordEvent> = _event.asSharedFlow()


    fun getCode(email: String) {
        viewModelScope.launch {
            _state.update { it.copy(isGetLoading = true) }
            val result =
                accountRepository.sendVerificationCode(email, VerificationCode.FORGET_PASSWORD)
            // The flag is cleared before branching, so loading ends whatever the outcome.
            _state.update { it.copy(isGetLoading = false) }
            if (result.isSuccess) {
                val noticeEmail = result.data?.noticeEmail.orEmpty()
                _event.emit(ForgetPasswordEvent.GetCodeSuccess(noticeEmail))
                saveVerification(context, System.currentTimeMillis())
            } else if (result.code == 400) {
                _event.emit(ForgetPasswordEvent.GetCodeTooMany(result.msg.orEmpty()))
            } else if (result.code == AccountCode.ACCOUNT_NO_EXISTS) {
                _event.emit(ForgetPasswordEvent.AccountNotExist)
            } else {
                _event.emit(ForgetPasswordEvent.GetCodeError)
            }
        }
    }

    fun resetPassword(email: String, password: String, code: String) {
        // The hash is computed before launching, so the repository receives the MD5 value rather
        // than the raw text.
        val newPassword = password.toMD5()
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val result = accountRepository.updatePassword(email, code, newPassword)
            _state.update { it.copy(isLoading = false) }
            if (result.isSuccess) {
                _event.emit(ForgetPasswordEvent.ResetPasswordSuccess)
            } else if (result.code == 421) {
                _event.emit(ForgetPasswordEvent.CodeInputInvalid)
            } else if (result.code == AccountCode.ACCOUNT_NO_EXISTS) {
                _event.emit(ForgetPasswordEvent.AccountNotExist)
            } else {
                _event.emit(ForgetPasswordEvent.ResetPasswordError)
            }
        }
    }
}
