package com.ellerix.product

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellerix.data.model.ProductIntroBean
import com.ellerix.data.repository.ExtraAccountRepository
import com.ellerix.data.repository.ExtraFileRepository
import com.ellerix.data.repository.ExtraICartRepository
import com.ellerix.data.utils.AppUpdateHelper
import com.ellerix.membership.repository.AccountRepository
import com.ellerix.ui.showToast
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProductIntroViewModel @Inject constructor(
    private val application: Application,
    private val account: AccountRepository,
    private val extraAccountRepository: ExtraAccountRepository,
    private val extraICartRepository: ExtraICartRepository,
    stateHandle: SavedStateHandle,
    private val fileRepository: ExtraFileRepository,
) : ViewModel() {

    val pid: String = checkNotNull(stateHandle.get<String>("pid"))

    private val _state = MutableStateFlow<ProductIntroUIState>(ProductIntroUIState.Init)
    val state = _state.asStateFlow()

    private val _downloadState = MutableStateFlow(DownloadUIState())
    val downloadState = _downloadState.asStateFlow()

    private val _event = MutableSharedFlow<ProductIntroEvent>()
    val event = _event.asSharedFlow()

    init {
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // A retry keeps the error page and shows progress on it.
            _state.update { if (it is ProductIntroUIState.Fail) ProductIntroUIState.Fail(true) else ProductIntroUIState.Loading }
            val api = extraICartRepository.loadProductIntro(pid)
            val data = api.data
            _state.value = if (api.isSuccess && data != null) {
                ProductIntroUIState.Success(data)
            } else {
                ProductIntroUIState.Fail(false)
            }
        }
    }

    /**
     * Checks the member's permission for this product before it can be downloaded.
     */
    fun getProduct() {
        val success = _state.value as? ProductIntroUIState.Success ?: return
        viewModelScope.launch {
            if (account.userFlow.first() == null) {
                _event.emit(ProductIntroEvent.NeedLogin)
                return@launch
            }
            _state.value = success.copy(isGetting = true)
            val api = extraAccountRepository.checkPermissionStatus(pid)
            _state.update { if (it is ProductIntroUIState.Success) it.copy(isGetting = false) else it }
            when {
                !api.isSuccess -> _event.emit(ProductIntroEvent.CheckPermissionFailed)
                api.data?.permissionStatus == true -> _event.emit(ProductIntroEvent.HasPermission(success.introBean, pid))
                else -> _event.emit(ProductIntroEvent.NoPermission(pid, success.introBean.name))
            }
        }
    }

    /**
     * An APK link is downloaded here with progress and handed to the installer; any other link
     * opens in the browser.
     */
    fun download(bean: ProductIntroBean) {
        if (!bean.isApkAddress()) {
            viewModelScope.launch { _event.emit(ProductIntroEvent.Browser(bean.downloadUrl)) }
            return
        }
        if (_downloadState.value.isDownloading) return
        viewModelScope.launch {
            _downloadState.value = DownloadUIState(isDownloading = true)
            runCatching {
                fileRepository.downloadFile("$pid.apk", bean.downloadUrl) { progress ->
                    _downloadState.update { it.copy(progress = progress) }
                }
            }.onSuccess { file ->
                _downloadState.value = DownloadUIState(progress = 100)
                AppUpdateHelper.install(application, file)
            }.onFailure {
                _downloadState.value = DownloadUIState()
                showToast(com.ellerix.ui.R.string.network_error)
            }
        }
    }
}
