/*
 * Holds the About screen's state and checks the app version against a fetched version. On creation
 * it reads the installed version name into the state and runs a silent check. Later calls from the
 * screen repeat the check and also emit a one-shot event with the outcome. State is exposed as a
 * StateFlow and outcomes as a SharedFlow.
 */
package com.ellerix.mine.about

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.repository.ExtraFileRepository
import com.ellerix.ui.helper.bigger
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
class AboutViewModel @Inject constructor(
    private val extraFileRepository: ExtraFileRepository,
    private val application: Application
) : ViewModel() {
    private val _state = MutableStateFlow(AboutUIState())
    val state: StateFlow<AboutUIState> = _state.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    private val _event = MutableSharedFlow<AboutUIEvent>()
    val event: SharedFlow<AboutUIEvent> = _event.asSharedFlow()

    init {
        loadData()
    }

    private fun loadData() {
        // versionName may be null on some packages; nowVersion then stays empty.
        val version = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
        _state.update {
            it.copy(nowVersion = version)
        }
        // Runs after nowVersion is set because the check compares against it; false skips the
        // events.
        checkUpgrade(false)
    }

    /**
     * State updates happen either way; userInterface only decides whether an event is emitted.
     */
    fun checkUpgrade(userInterface: Boolean = true) {
        viewModelScope.launch {
            _state.update {
                it.copy(upgrading = true)
            }

            val versionInfo = extraFileRepository.loadVersionInfo()
            _state.update {
                it.copy(upgrading = false)
            }
            // Only code 1 is handled as a response; with null data the check ends with no event
            // and versionBean unchanged.
            if (versionInfo.code == 1) {
                val versionBean = versionInfo.data ?: return@launch
                // When bigger returns false the fetched version is kept as the offer; otherwise
                // any earlier offer is cleared.
                if (!_state.value.nowVersion.bigger(versionBean.version)) {
                    _state.update {
                        it.copy(versionBean = versionBean)
                    }
                    if (userInterface) {
                        _event.emit(AboutUIEvent.VersionInfoSuccess(versionBean))
                    }
                } else {
                    _state.update {
                        it.copy(versionBean = null)
                    }

                    if (userInterface)
                        _event.emit(AboutUIEvent.NotUpgrade)
                }
            } else {
                if (userInterface)
                    _event.emit(AboutUIEvent.VersionInfoFailed)
            }
        }
    }
}
