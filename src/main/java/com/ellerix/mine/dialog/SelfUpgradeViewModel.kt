/*
 * Backs the self-upgrade dialog. It decodes the offered version from navigation arguments, exposes
 * it with an action as read-only state, and sends the user to the store when they choose to
 * update. A broadcast receiver is registered at construction and unregistered in onCleared, and
 * its failure callbacks switch the action to DownloadFail.
 */
package com.ellerix.mine.dialog

import android.app.Application
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.ellerix.data.model.VersionBean
import com.ellerix.data.repository.ExtraFileRepository
import com.ellerix.data.utils.AppUpdateHelper
import com.ellerix.data.utils.InstallReceiver
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class SelfUpgradeViewModel @Inject constructor(
    private val stateHandle: SavedStateHandle,
    private val context: Application,
    private val extraFileRepository: ExtraFileRepository,
) : ViewModel() {

    // The version info arrives as JSON in the navigation arguments, already decoded by navigation
    private val versionBean: VersionBean = JSON.parseObject(
        requireNotNull(stateHandle.get<String>("versionBean")),
        VersionBean::class.java
    )

    private val _state = MutableStateFlow(SelfUpgradeUIState(versionBean))
    val state: StateFlow<SelfUpgradeUIState> = _state.asStateFlow()

    /**
     * The first callback does nothing, and the second and third both set DownloadFail.
     */
    private val receiver = InstallReceiver(
        { },
        {
            _state.update { s: SelfUpgradeUIState -> s.copy(action = Action.DownloadFail) }
        },
        {
            _state.update { s: SelfUpgradeUIState -> s.copy(action = Action.DownloadFail) }
        }
    )

    init {
        val filter = IntentFilter("com.ellerix.assistant.SESSION_API_PACKAGE_INSTALLED")
        // The receiver is registered as not exported, so other apps' broadcasts are not delivered
        // to it.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun goGoogleMarket() {
        AppUpdateHelper.goGoogleMarket(context)
        FirebaseAnalyticsHelper.logEvent(
            "about",
            "update_app",
            "点击更新弹窗的Update按钮"
        )
    }

    override fun onCleared() {
        super.onCleared()
        // This undoes the registration made in init, so the receiver stays registered no longer
        // than this view model lives.
        context.unregisterReceiver(receiver)
    }
}
