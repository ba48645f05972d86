/*
 * Lets a screen change one member field at a time through AccountRepository and reports the
 * outcome. Each public change function passes its text and the matching repository update to
 * changeValue. changeValue runs that update in viewModelScope and sets the UI state's first
 * property to true before the call and false after it. It then emits ChangeSuccess or ChangeFail
 * on the event flow.
 */
package com.ellerix.mine.memberchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.repository.AccountRepository
import com.meltevel.android.httpclient.adapter.API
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
class ChangeValueViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Created with no replay, so an event emitted while nothing collects is lost, and emit
     * suspends until the current collectors take it.
     */
    private val _event = MutableSharedFlow<ChangeValueEvent>()
    val event: SharedFlow<ChangeValueEvent> = _event.asSharedFlow()

    private val _state = MutableStateFlow(ChangeValueUIState())
    val state: StateFlow<ChangeValueUIState> = _state.asStateFlow()

    val memberFlow: Flow<MemberBean?> = accountRepository.memberFlow

    fun changeFirstName(value: String) {
        changeValue(value, accountRepository::updateFirstName)
    }

    fun changeLastName(value: String) {
        changeValue(value, accountRepository::updateLastName)
    }

    fun changeAddress(value: String) {
        changeValue(value, accountRepository::updateAddress)
    }

    private fun changeValue(value: String, block: suspend (String) -> API<String>) {
        viewModelScope.launch {
            _state.update { oldState ->
                oldState.copy(true)
            }

            // Suspends until the repository update returns, and the flag set above stays true for
            // that whole wait.
            val api = block(value)

            _state.update { oldState ->
                oldState.copy(false)
            }

            if (api.isSuccess) {
                _event.emit(ChangeValueEvent.ChangeSuccess)
            } else {
                _event.emit(ChangeValueEvent.ChangeFail)
            }
        }
    }

}
