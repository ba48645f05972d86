/*
 * Backs the country change screen by loading the country list on creation and saving a chosen
 * country through AccountRepository. Data the screen keeps showing lives in the state flow, while
 * each save result is sent once through the event flow. memberFlow mirrors the repository's member
 * and starts as null.
 */
package com.ellerix.mine.memberchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellerix.membership.repository.AccountRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChangeCountryViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Keeps the upstream collected for 5 seconds after the last subscriber leaves, so a brief gap
     * such as a configuration change does not restart it.
     */
    val memberFlow =
        accountRepository.memberFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            null
        )

    private val _state = MutableStateFlow(ChangeCountryUIState())
    val state = _state.asStateFlow()

    /**
     * No replay and no buffer: emit suspends until a collector takes the event, and events sent
     * while nobody collects are dropped rather than replayed later.
     */
    private val _event = MutableSharedFlow<ChangeCountryEvent>()
    val event = _event.asSharedFlow()

    init {
        loadCountryList()
    }

    fun saveInformation(country: String, countryCode: String) {
        viewModelScope.launch {
            _state.update { it.copy(commitLoading = true) }
            val api = accountRepository.updateCountry(country, countryCode)
            // The flag is cleared before the event is emitted, so it drops even while emit
            // suspends waiting for a collector.
            _state.update { it.copy(commitLoading = false) }
            if (api.isSuccess) {
                _event.emit(ChangeCountryEvent.ChangeSuccess)
            } else {
                _event.emit(ChangeCountryEvent.ChangeFail)
            }
        }
    }

    /**
     * Public so the screen can retry; earlier loads are not cancelled, so when calls overlap the
     * last one to finish sets the state.
     */
    fun loadCountryList() {
        viewModelScope.launch {
            _state.update {
                it.copy(loadCountryUIState = LoadCountryUIState.Loading)
            }
            val api = accountRepository.loadCountryList()
            if (api.isSuccess) {
                // A successful response without data becomes an empty list, not an error.
                _state.update {
                    it.copy(
                        loadCountryUIState = LoadCountryUIState.Success(
                            api.data?.list ?: emptyList()
                        )
                    )
                }
            } else {
                _state.update {
                    it.copy(loadCountryUIState = LoadCountryUIState.Error)
                }
            }
        }
    }
}
