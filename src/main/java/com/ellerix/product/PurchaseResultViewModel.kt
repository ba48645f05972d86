/*
 * Confirms a Google purchase for the product pid taken from the saved arguments, asking the cart
 * repository once a second until it answers success or failure. Construction starts the work: init
 * launches a coroutine in viewModelScope that marks the state pending, stores a record through the
 * DAO, and then loops. Results reach the UI in two ways: state holds the latest PurchaseResult,
 * while event carries the final confirm result once. The stored record is deleted only on success,
 * so a failed confirmation leaves it in the database.
 */
package com.ellerix.product

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao
import com.ellerix.data.database.entity.asEntity
import com.ellerix.data.utils.LogUtil
import com.ellerix.data.utils.PurchaseNotice
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.membership.repository.ConfirmGooglePurchaseResult
import com.ellerix.membership.repository.ICartRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PurchaseResultViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle,private val iCart: ICartRepository,private val googleConfirmPurchaseDao: GoogleConfirmPurchaseDao) :  ViewModel() {
    /**
     * Required argument; checkNotNull throws IllegalStateException during construction if the
     * saved state lacks it.
     */
    val pid: String = checkNotNull(savedStateHandle["pid"])
    /**
     * The purchase arrives as a JSON string and is parsed with fastjson into a GooglePurchaseBean
     * once per ViewModel.
     */
    private val googlePurchaseResultBean = JSON.parseObject(checkNotNull(savedStateHandle.get<String>("googlePurchaseBean")), GooglePurchaseBean::class.java)
    private val _state = MutableStateFlow(PurchaseResultUIState())
    val state: StateFlow<PurchaseResultUIState> = _state.asStateFlow()

    /**
     * No replay buffer, so an event emitted while nothing collects is not kept for a later
     * collector.
     */
    private val _event = MutableSharedFlow<ConfirmGooglePurchaseResult>()
    val event: SharedFlow<ConfirmGooglePurchaseResult> = _event.asSharedFlow()

    init {
        checkPurchaseResult()
    }

    /**
     * 在订单还没确认之前，进行插库，之后确认完成后删库
     */
    private suspend fun onConfirmGooglePurchaseBefore(googlePurchaseResultBean: GooglePurchaseBean){
        googleConfirmPurchaseDao.insertConfirmPurchase(googlePurchaseResultBean.asEntity(pid))
    }
    private suspend fun onConfirmGooglePurchaseSuccess(googlePurchaseResultBean: GooglePurchaseBean){
        googleConfirmPurchaseDao.deleteConfirmPurchase(googlePurchaseResultBean.asEntity(pid))
    }

    private fun checkPurchaseResult(){
        viewModelScope.launch {
            _state.update {
                it.copy(purchaseResult = PurchaseResult.PurchasePending)
            }

            /**
             * 插核数据库
             */
            onConfirmGooglePurchaseBefore(googlePurchaseResultBean)

            // Any result other than Success or Fail, Pending included, leaves the flag set, so the
            // loop asks again.
            var isPurchasePending = true
            while (isPurchasePending) {
                val result = iCart.confirmGooglePurchase(googlePurchaseResultBean)
                if (result == ConfirmGooglePurchaseResult.Pending) {
                    LogUtil.d("PurchaseResult", "订单确认中....")
                } else if (result is ConfirmGooglePurchaseResult.Success) {
                    LogUtil.d("PurchaseResult", "订单确认成功")
                    _state.update {
                        it.copy(purchaseResult = PurchaseResult.PurchaseSuccess(result.confirmResultBean))
                    }

                    /**
                     * 订单确认后消核数据库
                     */
                    onConfirmGooglePurchaseSuccess(googlePurchaseResultBean)

                    _event.emit(result)
                    isPurchasePending = false
                    PurchaseNotice.sendPurchaseNotice(pid)
                } else if (result == ConfirmGooglePurchaseResult.Fail) {
                    LogUtil.d("PurchaseResult", "订单确认失败")
                    _state.update {
                        it.copy(purchaseResult = PurchaseResult.PurchaseFail)
                    }
                    isPurchasePending = false
                    _event.emit(result)
                }
                // Waits one second between confirm calls; it also runs once after the final
                // answer, before the loop exits.
                delay(1000)
            }
        }
    }

}
