/*
 * Shows the benefits of one product, identified by the saved-state "pid": it loads the user's
 * permissions and keeps status 1 entries and status 2 entries (sorted by failureTime) as two lists
 * in a StateFlow of BenefitsUIState. Google purchases and subscription cancellations run in
 * viewModelScope and set loading flags in the state while they run. Each result arrives as a
 * one-off BenefitsEvent on a SharedFlow. Cancelling needs a code: getCode emails one and records
 * the send time, then cancelPermission sends that code and, on success, refreshes the lists
 * through onPurchaseFinish.
 */
package com.ellerix.product

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.datastore.lastCancelPermissionTimeFlow
import com.ellerix.data.datastore.saveCancelPermissionTime
import com.ellerix.data.repository.ExtraAccountRepository
import com.ellerix.data.utils.TrackHelper
import com.ellerix.membership.api.bean.ExcludeDataBean
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.exception.UserCancelException
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.membership.repository.ICartRepository
import com.ellerix.membership.repository.VerificationCode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BenefitsViewModel @Inject constructor(
    private val account: AccountRepository,
    private val extraAccountRepository: ExtraAccountRepository,
    private val iCart: ICartRepository,
    private val application: Application,
    private val stateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * checkNotNull throws at construction when "pid" is missing, so every route to this screen
     * must put it in the saved state.
     */
    val pid: String = checkNotNull(stateHandle.get<String>("pid"))
    val title: String = stateHandle["productName"] ?: "elleRix"
    /**
     * Only the newest refresh is kept, so a new refresh cancels one still running and an older
     * response cannot overwrite a newer one.
     */
    private var lastRefreshJob: Job? = null
    /**
     * Emits the last time a cancel code was sent; getCode writes it with System.currentTimeMillis
     * after a successful send.
     */
    val lastCancelPermissionTimeFlow: Flow<Long> = application.lastCancelPermissionTimeFlow()


    private val _state: MutableStateFlow<BenefitsUIState> = MutableStateFlow(BenefitsUIState())
    val state = _state.asStateFlow()

    /**
     * The flow has no replay, so an event emitted while nothing collects it is dropped rather than
     * delivered later.
     */
    private val _event = MutableSharedFlow<BenefitsEvent>()
    val event = _event.asSharedFlow()

    /**
     * Upstream collection stays alive for 5000 ms after the last subscriber leaves, so a short gap
     * such as a configuration change does not restart it. The value is null until the first member
     * arrives.
     */
    val memberFlow: StateFlow<MemberBean?> = account.memberFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    init {
        loadData()
    }

    /**
     * Turns the purchase block into exactly one event. UserCancelException is caught before the
     * general handler, so a user cancel yields CancelGooglePurchase and not GooglePurchaseFail.
     */
    private suspend fun purchaseGoogle(
        block: suspend () -> GooglePurchaseBean
    ) {
        try {
            val purchaseBean = block()
            _event.emit(BenefitsEvent.GooglePurchaseSuccess(purchaseBean))
        } catch (_: UserCancelException) {
            _event.emit(BenefitsEvent.CancelGooglePurchase)
        } catch (e: Exception) {
            _event.emit(BenefitsEvent.GooglePurchaseFail(e))
        }
    }


    /**
     * Unlike loadData, this never sets Loading and ignores failures, so the lists on screen stay
     * until fresh data replaces them.
     */
    private fun refreshData() {
        lastRefreshJob?.cancel()
        lastRefreshJob = viewModelScope.launch {
            val api = extraAccountRepository.getPermissions(pid)
            if (api.isSuccess) {
                // A null data list gives two empty lists. Entries whose status is neither 1 nor 2
                // are dropped, so statuses [1, 2, 3] give one entry in each list.
                val success = api.data?.filter {
                    it.status == 1
                } ?: emptyList()
                val expired = api.data?.filter {
                    it.status == 2
                }?.sortedBy {
                    it.failureTime
                } ?: emptyList()
                _state.update {
                    it.copy(data = BenefitsData.Success(success, expired))
                }
            }
        }
    }

    fun cancelPermission(
        permission: PermissionBean,
        selfDataItem: IncrementServiceBean? = null,
        code: String
    ) {
        viewModelScope.launch {
            // canceling is cleared before the result is checked, so every outcome stops the
            // spinner.
            _state.update {
                it.copy(cancel = it.cancel.copy(canceling = true))
            }
            val api = extraAccountRepository.unsubscribePermission(
                pid = pid,
                permissionBean = permission,
                selfDataItem = selfDataItem,
                code = code
            )
            _state.update {
                it.copy(cancel = it.cancel.copy(canceling = false))
            }
            // A 421 code means the verification code was rejected. Only the success branch reaches
            // onPurchaseFinish and refreshes the lists.
            if (api.isSuccess) {
                _event.emit(BenefitsEvent.CancelSubscriptionSuccess)
            } else if(api.code == 421) {
                _event.emit(BenefitsEvent.CancelSubscriptionVerificationInvalid)
                return@launch
            }else{
                _event.emit(BenefitsEvent.CancelSubscriptionFail)
                return@launch
            }
            onPurchaseFinish()
        }
    }

    fun purchaseExclude(
        permission: PermissionBean,
        excludeDataBean: ExcludeDataBean,
        index: Int
    ) {
        viewModelScope.launch {
            // purchaseGoogle catches the block's exceptions, so purchaseLoading is reset after a
            // failure as well as after a success.
            _state.update { it.copy(purchaseLoading = true) }
            purchaseGoogle {
                // The source info is read inside the block, so any exception it throws is reported
                // as GooglePurchaseFail.
                val localSourceInfo = TrackHelper.getLocalSourceInfo()
                iCart.googlePurchase(
                    permissionBean = permission,
                    excludeDataBean = excludeDataBean,
                    index = index,
                    source = localSourceInfo.trackSite,
                    pid = localSourceInfo.appPid
                )
            }
            _state.update { it.copy(purchaseLoading = false) }
        }
    }

    /**
     * This works like purchaseExclude but sends an optional IncrementServiceBean as selfDataItem.
     * Neither purchase method refreshes the lists itself; onPurchaseFinish does that.
     */
    fun purchasePermission(
        permission: PermissionBean,
        incrementServiceBean: IncrementServiceBean? = null,
        index: Int = 0
    ) {
        viewModelScope.launch {
            _state.update { it.copy(purchaseLoading = true) }
            purchaseGoogle {
                val localSourceInfo = TrackHelper.getLocalSourceInfo()
                iCart.googlePurchase(
                    permissionBean = permission,
                    selfDataItem = incrementServiceBean,
                    index = index,
                    source = localSourceInfo.trackSite,
                    pid = localSourceInfo.appPid
                )
            }
            _state.update { it.copy(purchaseLoading = false) }
        }
    }


    fun getCode() {
        viewModelScope.launch {
            // The current user is read once. With no user or no email, the method returns without
            // changing state or emitting an event.
            val userData = account.userFlow.first()
            val email = userData?.email ?: return@launch
            _state.update {
                it.copy(cancel = it.cancel.copy(getCoding = true))
            }
            val api = extraAccountRepository.sendVerificationCode(
                pid = pid,
                email = email,
                code = VerificationCode.CANCEL_SUBSCRIBE
            )
            _state.update {
                it.copy(cancel = it.cancel.copy(getCoding = false))
            }
            if (api.isSuccess) {
                _event.emit(BenefitsEvent.GetCodeSuccess)
            } else if(api.code == 400){
                _event.emit(BenefitsEvent.GetCodeTooMany(api.msg.orEmpty()))
                return@launch
            }else{
                _event.emit(BenefitsEvent.GetCodeFail)
                return@launch
            }
            // The send time is saved only after a successful send.
            saveCancelPermissionTime(application, System.currentTimeMillis())
        }
    }

    /**
     * Runs once from init and can be called again to retry. The Loading state replaces any content
     * on screen, and a failed call sets Fail.
     */
    fun loadData() {
        viewModelScope.launch {
            _state.update {
                it.copy(data = BenefitsData.Loading)
            }
            val api = extraAccountRepository.getPermissions(pid)
            if (api.isSuccess) {
                val success = api.data?.filter {
                    it.status == 1
                } ?: emptyList()
                val expired = api.data?.filter {
                    it.status == 2
                }?.sortedBy {
                    it.failureTime
                } ?: emptyList()

                _state.update {
                    it.copy(data = BenefitsData.Success(success, expired))
                }
            } else {
                _state.update {
                    it.copy(data = BenefitsData.Fail)
                }
            }
        }
    }

    fun onPurchaseFinish() {
        refreshData()
    }

}
