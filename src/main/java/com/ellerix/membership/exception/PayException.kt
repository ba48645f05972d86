/*
 * Base payment error that pairs a numeric code with its message, so callers can branch on the code
 * rather than on the exception type.
 */
package com.ellerix.membership.exception

/**
 * 付费异常。
 */
open class PayException(
    val code: Int,
    override val message: String,
) : Exception(message) {
    /**
     * The codes are the distinct values 10 to 19, one for each payment failure kind.
     */
    companion object {
        const val CLIENT_CONNECT_FAILED = 10
        const val DUPLICATE_PURCHASE = 11
        const val PRODUCT_ABSENT = 12
        const val PRODUCT_INFO = 13
        const val PURCHASE_MISMATCH = 14
        const val PENDING_PURCHASE = 15
        const val PURCHASE_STATE = 16
        const val PURCHASE_FAIL = 17
        const val USER_CANCEL = 18
        const val FEATURE_NOT_SUPPORTED = 19
    }
}
