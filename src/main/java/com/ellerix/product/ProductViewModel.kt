package com.ellerix.product

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.repository.ExtraAccountRepository
import com.ellerix.data.utils.TrackHelper
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.exception.NeedLoginException
import com.ellerix.membership.exception.UserCancelException
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.membership.repository.ICartRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProductViewModel @Inject constructor(
    private val account: AccountRepository,
    private val extraAccountRepository: ExtraAccountRepository,
    private val iCart: ICartRepository,
    stateHandle: SavedStateHandle,
) : ViewModel() {

    val pid: String = checkNotNull(stateHandle.get<String>("pid"))
    val productName: String = stateHandle["productName"] ?: ""

    private val _state = MutableStateFlow(ProductUIState())
    val state = _state.asStateFlow()

    private val _event = MutableSharedFlow<ProductEvent>()
    val event = _event.asSharedFlow()

    init {
        // Each user change re-reads whether this user already holds the product's benefits.
        viewModelScope.launch {
            account.userFlow.collect { user ->
                _state.update { it.copy(userBean = user, isMember = false) }
                if (user != null) {
                    val api = extraAccountRepository.checkPermissionStatus(pid)
                    _state.update { it.copy(isMember = api.isSuccess && api.data?.permissionStatus == true) }
                }
            }
        }
        loadSku()
    }

    fun loadSku() {
        viewModelScope.launch {
            _state.update { it.copy(skuState = SkuState.Loading) }
            val api = extraAccountRepository.getSKUList(pid)
            _state.update {
                it.copy(skuState = if (api.isSuccess) SkuState.Success(api.data ?: emptyList()) else SkuState.Fail)
            }
        }
    }

    fun purchase(skuBean: SKUBean) {
        viewModelScope.launch {
            // Logged out, the login tip is shown instead of starting a purchase.
            if (_state.value.userBean == null) {
                _event.emit(ProductEvent.LoginTip(""))
                return@launch
            }
            _state.update { it.copy(purchaseLoading = true) }
            try {
                val localSourceInfo = TrackHelper.getLocalSourceInfo()
                val purchaseBean = iCart.googlePurchase(
                    skuBean = skuBean,
                    source = localSourceInfo.trackSite,
                    pid = localSourceInfo.appPid
                )
                _event.emit(ProductEvent.GooglePurchaseSuccess(purchaseBean))
            } catch (_: UserCancelException) {
                _event.emit(ProductEvent.CancelGooglePurchase)
            } catch (_: NeedLoginException) {
                _event.emit(ProductEvent.NeedLogin)
            } catch (e: Exception) {
                _event.emit(ProductEvent.GooglePurchaseFail(e))
            }
            _state.update { it.copy(purchaseLoading = false) }
        }
    }
}
