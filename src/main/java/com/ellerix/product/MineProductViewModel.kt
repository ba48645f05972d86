package com.ellerix.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.repository.ExtraAccountRepository
import com.ellerix.membership.repository.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MineProductViewModel @Inject constructor(
    private val account: AccountRepository,
    private val extraAccountRepository: ExtraAccountRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(MineProductUIState())
    val state = _state.asStateFlow()

    private val _event = MutableSharedFlow<MineProductEvent>()
    val event = _event.asSharedFlow()

    /**
     * Every login loads the lists again; a logout drops them.
     */
    init {
        viewModelScope.launch {
            account.userFlow.map { it != null }.distinctUntilChanged().collect { isLogin ->
                _state.update { it.copy(isLogin = isLogin, data = MineProductData.Init) }
                if (isLogin) {
                    refresh()
                }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(refreshing = true) }
            val purchased = async { extraAccountRepository.getPurchasedProduct() }
            val recommend = async { extraAccountRepository.getRecommendProduct() }
            val purchasedResponse = purchased.await()
            val recommendResponse = recommend.await()
            if (purchasedResponse.isSuccess && recommendResponse.isSuccess) {
                _state.update {
                    it.copy(
                        refreshing = false,
                        data = MineProductData.Success(
                            purchasedResponse.data ?: emptyList(),
                            recommendResponse.data ?: emptyList()
                        )
                    )
                }
            } else {
                // A failed refresh keeps earlier lists on screen; only a never-loaded screen shows
                // the error page.
                _state.update {
                    it.copy(
                        refreshing = false,
                        data = if (it.data is MineProductData.Success) it.data else MineProductData.Error
                    )
                }
                _event.emit(MineProductEvent.RefreshInvalid)
            }
        }
    }
}
