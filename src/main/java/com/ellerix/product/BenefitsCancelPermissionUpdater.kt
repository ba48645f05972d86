/*
 * Copies one cancel-permission value and a last get-code time into the shared BenefitsDialogState,
 * overwriting its three cancel fields on every call.
 */
package com.ellerix.product

import com.ellerix.product.dialog.BenefitsDialogState

internal class BenefitsCancelPermissionUpdater(
  private val benefitsDialogState: BenefitsDialogState,
) {
  suspend operator fun invoke(cancel: BenefitsPermissionCancel, lastGetCodeTime: Long) {
    benefitsDialogState.cancelPermissionLastGetCodeTime = lastGetCodeTime
    benefitsDialogState.cancelPermissionCanceling = cancel.canceling
    benefitsDialogState.cancelPermissionGetCoding = cancel.getCoding
  }
}
