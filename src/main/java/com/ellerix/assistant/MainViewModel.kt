/*
 * Turns repository callbacks and flows into one-off UI events for the main screen, and replays
 * pending purchase confirmations. Login-state callbacks, cart browser requests and upgrade info
 * all go into one unbounded channel, which the UI reads through event. The init block hooks up the
 * login callback and the browser collector, and onCleared detaches the login callback.
 * autoConfirmGooglePurchase retries each stored Google purchase against the cart repository, and
 * it removes and announces only the ones that succeed.
 */
package com.ellerix.assistant

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.ellerix.data.AppConfig
import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao
import com.ellerix.data.database.entity.asBean
import com.ellerix.data.model.VersionBean
import com.ellerix.data.network.ICartBrowser
import com.ellerix.data.repository.ExtraFileRepository
import com.ellerix.data.utils.LogUtil
import com.ellerix.data.utils.PurchaseNotice
import com.ellerix.membership.repository.AccountCommonCode
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.membership.repository.ConfirmGooglePurchaseResult
import com.ellerix.membership.repository.ICartRepository
import com.ellerix.ui.helper.bigger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class MainViewModel @Inject constructor(
    private val iCart: ICartRepository,
    private val account: AccountRepository,
    private val extraFileRepository: ExtraFileRepository,
    private val iCartBrowser: ICartBrowser,
    private val dao: GoogleConfirmPurchaseDao,
) : ViewModel() {
    /**
     * Unlimited capacity means send never suspends and trySend never fails for lack of room, so
     * events raised before the UI starts collecting are buffered, not dropped.
     */
    private val channel: Channel<ChannelMessage> = Channel(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each message to only one collector, so several collectors would split
     * the events between them.
     */
    internal val event: Flow<ChannelMessage> = channel.receiveAsFlow()
    private val TAG = "destination"

    init {
        handleLoginInvalid()
        handleBrowser()
    }

    internal fun addOnDestinationChangedListener(routerController: NavHostController) {
        // The destination-logging listener is installed only in debug builds, so release
        // navigation has no listener attached.
        if (!AppConfig.DEBUG) {
            return
        }
        routerController.addOnDestinationChangedListener { _: NavController, destination: NavDestination, arguments: Bundle? ->
            LogUtil.d(TAG, "--destination---:${destination.route}")
            LogUtil.d(TAG, "--destination---:${arguments}")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Nulling the callback stops the repository from keeping a lambda that captures this
        // cleared ViewModel and its channel.
        account.onLoginInvalid = null
    }

    private fun handleBrowser() {
        viewModelScope.launch {
            // collectLatest would cancel a still-running send when a newer value arrives, but send
            // on an unlimited channel does not suspend, so each emitted value is forwarded.
            iCartBrowser.browserSharedFlow.collectLatest {
                channel.send(ChannelMessage.ICartPurchaseRequest(it))
            }
        }
    }

    private fun handleLoginInvalid() {
        // trySend does not suspend, so this callback can push events without a coroutine; codes
        // other than the three below are ignored.
        account.onLoginInvalid = {
            when (it) {
                AccountCommonCode.LOGIN_INVALID -> {
                    channel.trySend(ChannelMessage.LoginInvalid)
                }

                AccountCommonCode.LOGIN_OUT_BY_OTHER -> {
                    channel.trySend(ChannelMessage.LoginOutByOther)
                }

                AccountCommonCode.LOGIN_OUT_BY_CHANGE_PASSWORD -> {
                    channel.trySend(ChannelMessage.LoginOutByChangePassword)
                }

                else -> {}
            }
        }
    }

    /**
     * 自动安排google支付确认
     */
    fun autoConfirmGooglePurchase() {
        viewModelScope.launch {
            val confirmList = dao.queryConfirmPurchases()
            LogUtil.d("当前购买确认列表数目为: ${confirmList.size}")
            confirmList.forEach {
                // The try is per item, so one failing confirmation does not stop the rest of the
                // list from being processed.
                try {
                    val result = iCart.confirmGooglePurchase(it.asBean())
                    if (result is ConfirmGooglePurchaseResult.Success) {
                        // Rows are deleted only on Success; pending or failed ones stay stored and
                        // are retried on the next call.
                        dao.deleteConfirmPurchase(it)
                        PurchaseNotice.sendPurchaseNotice(it.pid)
                        LogUtil.d("当前${it}确认成功")
                    } else {
                        LogUtil.d("当前${it}确认挂起$result")
                    }
                } catch (e: Exception) {
                    LogUtil.d("当前${it}确认异常")
                }
            }
        }
    }

    fun checkUpgrade() {
        viewModelScope.launch {
            val result = extraFileRepository.loadVersionInfo()
            // Nothing is sent unless code is 1 and data is present.
            if (result.code == 1 && result.data != null) {
                val versionBean = result.data as VersionBean

                // An upgrade message is sent when the server version is at least "1.0.0" (bigger
                // also holds for equal versions), for example "1.0.1".
                if (versionBean.version.bigger("1.0.0")) {
                    channel.send(
                        ChannelMessage.UpgradeMessage(
                            versionBean
                        )
                    )
                }
            }
        }
    }
}
