package com.ellerix.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.AccountCode
import com.ellerix.data.utils.TrackHelper
import com.ellerix.data.utils.toMD5
import com.ellerix.membership.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SignupViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    private val _state = MutableStateFlow(SignupUIState())
    val state: StateFlow<SignupUIState> = _state.asStateFlow()

    private val _event = MutableSharedFlow<SignupEvent>()
    val event: SharedFlow<SignupEvent> = _event.asSharedFlow()

    fun signup(email: String, password: String, name: String) {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }
            val sourceInfo = TrackHelper.getLocalSourceInfo()
            val result = accountRepository.register(
                email = email,
                password = password.toMD5(),
                firstName = name,
                lastName = "",
                source_site = sourceInfo.trackSite,
                information_sources = sourceInfo.appPid,
                from_pid = sourceInfo.trackPid
            )
            _state.update { it.copy(loading = false) }
            if (result.isSuccess) {
                _event.emit(SignupEvent.SignupSuccess)
            } else if (result.code == AccountCode.EMAIL_ALREADY_REGISTER) {
                _event.emit(SignupEvent.AccountHasBeenRegistered)
            } else {
                _event.emit(SignupEvent.CommonError)
            }
        }
    }
}
