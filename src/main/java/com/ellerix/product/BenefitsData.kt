/*
 * Sealed states for benefit permissions: initial, loading, failed, or loaded.
 */
package com.ellerix.product

import com.ellerix.membership.api.bean.PermissionBean

sealed interface BenefitsData {
    /**
     * Valid and invalid permissions are kept in separate lists.
     */
    class Success(val validData:List<PermissionBean>,val invalidData:List<PermissionBean>) :BenefitsData

    object Fail:BenefitsData

    object Loading:BenefitsData

    object Init:BenefitsData
}
