/*
 * Keeps the visibility and data of the benefits screen's dialogs in Compose snapshot state, so
 * composables reading these properties recompose when they change. Each nullable Pair holds the
 * permission and its related item for one dialog, and null means that dialog is hidden. The cancel
 * flow goes in order: showPermissionSelector, then showCancelPermission moves that pair into the
 * cancel dialog, then showCancelSuccess closes it and raises the success flag. The other dialogs
 * are shown and hidden independently.
 */
package com.ellerix.product.dialog

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.ellerix.membership.api.bean.ExcludeDataBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.SelfDataBean

/**
 * Every public property reads and writes a mutableStateOf holder, so Compose is notified of each
 * change.
 */
@Stable
class BenefitsDialogState {
    private val permissionSelectorState = mutableStateOf<Pair<PermissionBean, IncrementServiceBean?>?>(null)

    private val selfDataSelectDialogState = mutableStateOf<Pair<PermissionBean, SelfDataBean>?>(null)

    private val cancelPermissionState = mutableStateOf<Pair<PermissionBean, IncrementServiceBean?>?>(null)
    /**
     * The canceling and get-code flags are only stored here; hideCancelPermission clears the pair
     * but leaves these as they were.
     */
    private val cancelPermissionCancelingState = mutableStateOf(false)
    private val cancelPermissionGetCodingState = mutableStateOf(false)
    /**
     * Starts at -1 until a caller stores a time; nothing in this class reads it.
     */
    private val cancelPermissionLastGetCodeTimeState = mutableStateOf(-1L)

    private val cancelSuccessDialogState = mutableStateOf(false)

    private val excludeItemSelectDialogState = mutableStateOf<Pair<PermissionBean, ExcludeDataBean>?>(null)

    var permissionSelector: Pair<PermissionBean, IncrementServiceBean?>?
        get() = permissionSelectorState.value
        set(value) {
            permissionSelectorState.value = value
        }

    var selfDataSelectDialog: Pair<PermissionBean, SelfDataBean>?
        get() = selfDataSelectDialogState.value
        set(value) {
            selfDataSelectDialogState.value = value
        }

    var cancelPermission: Pair<PermissionBean, IncrementServiceBean?>?
        get() = cancelPermissionState.value
        set(value) {
            cancelPermissionState.value = value
        }

    var cancelPermissionCanceling: Boolean
        get() = cancelPermissionCancelingState.value
        set(value) {
            cancelPermissionCancelingState.value = value
        }

    var cancelPermissionGetCoding: Boolean
        get() = cancelPermissionGetCodingState.value
        set(value) {
            cancelPermissionGetCodingState.value = value
        }

    var cancelPermissionLastGetCodeTime: Long
        get() = cancelPermissionLastGetCodeTimeState.value
        set(value) {
            cancelPermissionLastGetCodeTimeState.value = value
        }

    var cancelSuccessDialog: Boolean
        get() = cancelSuccessDialogState.value
        set(value) {
            cancelSuccessDialogState.value = value
        }

    var excludeItemSelectDialog: Pair<PermissionBean, ExcludeDataBean>?
        get() = excludeItemSelectDialogState.value
        set(value) {
            excludeItemSelectDialogState.value = value
        }

    /**
     * Does nothing unless the selector is open; otherwise the same pair, with a possibly null
     * IncrementServiceBean, moves from the selector to the cancel dialog, so the two are never
     * open together.
     */
    fun showCancelPermission() {
        val data = permissionSelector
        if (data == null) {
            return
        }
        hidePermissionSelector()
        cancelPermission = data
    }

    /**
     * The cancel dialog is cleared first, so the success dialog replaces it rather than stacking
     * on it.
     */
    fun showCancelSuccess() {
        hideCancelPermission()
        cancelSuccessDialog = true
    }

    fun showExcludeItemSelectDialog(permission: PermissionBean, exclude: ExcludeDataBean) {
        excludeItemSelectDialog = permission to exclude
    }

    fun showPermissionSelector(permissionBean: PermissionBean, incrementServiceBean: IncrementServiceBean?) {
        permissionSelector = permissionBean to incrementServiceBean
    }

    fun showSelfDataSelectDialog(permissionBean: PermissionBean, selfDataBean: SelfDataBean) {
        selfDataSelectDialog = permissionBean to selfDataBean
    }

    fun hideCancelPermission() {
        cancelPermission = null
    }

    fun hideCancelSuccess() {
        cancelSuccessDialog = false
    }

    fun hideExcludeItemSelectDialog() {
        excludeItemSelectDialog = null
    }

    fun hidePermissionSelector() {
        permissionSelector = null
    }

    fun hideSelfDataSelectDialog() {
        selfDataSelectDialog = null
    }
}
