/*
 * Runs the login screen. login opens the agreement dialog through state unless this email has
 * already accepted the terms. Otherwise it goes to handleLoginData, which records agreement, sends
 * the transformed password to AccountRepository and reports the result as a one-shot LoginEvent.
 * Loading and dialog flags stay in state.
 */
package com.ellerix.mine

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.AccountCode
import com.ellerix.data.datastore.getUserAgreePolicy
import com.ellerix.data.datastore.setUserAgreePolicy
import com.ellerix.data.utils.LogUtil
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
class LoginViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val application: Application,
) : ViewModel() {

    private val _state = MutableStateFlow(LoginUIState())
    val state: StateFlow<LoginUIState> = _state.asStateFlow()

    /**
     * There is no replay, so an event emitted while nothing collects is not delivered later.
     */
    private val _event = MutableSharedFlow<LoginEvent>()
    val event: SharedFlow<LoginEvent> = _event.asSharedFlow()

    /**
     * 账号密码登录
     */
    fun handleLoginData(email: String, password: String) {
        viewModelScope.launch {
            // Agreement is stored for this email before the request, so later login calls skip the
            // dialog even if this attempt fails.
            setUserAgreePolicy(application, email)
            // The password passes through toMD5 here, so the repository never receives the raw
            // string.
            val pwd = password.toMD5()
            _state.update { it.copy(loading = true) }
            val result = accountRepository.login(email, pwd)
            // Loading is cleared for every outcome before the result is examined.
            _state.update { it.copy(loading = false) }
            // Checked in order: success first, then the two known account codes; any other failure
            // code becomes CommonError.
            if (result.isSuccess) {
                _event.emit(LoginEvent.LoginSuccess)
            } else if (result.code == AccountCode.ACCOUNT_NO_EXISTS) {
                _event.emit(LoginEvent.AccountNotExist)
            } else if (result.code == AccountCode.PASSWORD_INVALID) {
                _event.emit(LoginEvent.PasswordInvalid)
            } else {
                _event.emit(LoginEvent.CommonError)
            }
        }
    }

    /**
     * 登录之前，判断用户是否同意条款
     */
    fun login(email: String, password: String) {
        if (getUserAgreePolicy(application, email)) {
            handleLoginData(email, password)
        } else {
            updateDialogState(true)
        }
    }

    /**
     * Passing true shows the agreement dialog and false hides it; only showAgree changes.
     */
    fun updateDialogState(isShow: Boolean) {
        viewModelScope.launch {
            LogUtil.d("upDateDialog isAgree")
            _state.update { it.copy(showAgree = isShow) }
        }
    }
}
