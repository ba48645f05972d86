/*
 * Exposes the signed-in member and runs the account-cancellation check for a screen. memberFlow
 * mirrors the repository's member stream, starts as null and stays collected for five seconds
 * after the last subscriber leaves. Building the model starts a member refresh. checkCancelAccount
 * sets the first field of InformationUIStatus to true around the permission call, then sends one
 * of four one-shot events through event.
 */
package com.ellerix.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class InformationViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    val memberFlow: StateFlow<MemberBean?> = accountRepository.memberFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    private val _state = MutableStateFlow(InformationUIStatus())
    val state: StateFlow<InformationUIStatus> = _state.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects event is lost, so the
     * screen must be collecting before it calls checkCancelAccount.
     */
    private val _event = MutableSharedFlow<InformationEvent>()
    val event: SharedFlow<InformationEvent> = _event.asSharedFlow()

    init {
        viewModelScope.launch {
            accountRepository.refreshMemberInfo()
        }
    }

    fun checkCancelAccount() {
        viewModelScope.launch {
            // The flag is cleared before any branching, so it resets on a failed result too,
            // though not if the call throws.
            _state.update { it.copy(true) }
            val result = accountRepository.checkPermissionStatus()
            _state.update { it.copy(false) }
            if (result.isSuccess && result.data != null) {
                val data = result.data!!
                // Subscription status is checked first, so when both flags are true only the
                // subscription event is sent.
                if (data.subscribeStatus) {
                    _event.emit(InformationEvent.CancelAccountExistSubscriptionPermission)
                } else if (data.permissionStatus) {
                    _event.emit(InformationEvent.CancelAccountExistPermission)
                } else {
                    _event.emit(InformationEvent.CancelAccountNoPermission)
                }
            } else {
                _event.emit(InformationEvent.CancelAccountFailed)
            }
        }
    }

}
