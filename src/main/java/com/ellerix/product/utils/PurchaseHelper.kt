/*
 * Turns a purchase or payment exception into a localized message for the user, read from the
 * product module's string resources. The when block tests branches from top to bottom and uses the
 * first that matches. Some branches test by type ("is"), and others compare the exception by
 * equality against a single named value. PayException puts its own code into a formatted message,
 * and any other exception gets the same message with "-1".
 */
package com.ellerix.product.utils

import android.content.Context
import com.ellerix.membership.exception.ClientConnectException
import com.ellerix.membership.exception.DuplicatePurchaseException
import com.ellerix.membership.exception.FeatureNotSupportedException
import com.ellerix.membership.exception.GooglePurchaseDisabledException
import com.ellerix.membership.exception.GooglePurchaseException
import com.ellerix.membership.exception.PayException
import com.ellerix.membership.exception.ProductAbsentException
import com.ellerix.membership.exception.PurchaseFailException
import com.ellerix.product.R

fun Exception.toPurchaseTips(context: Context): String {
    return when (this) {
        is ClientConnectException -> context.getString(R.string.google_purchase_link_is_abnormal)
        // This compares by equality rather than by type, so only the instance this name refers to
        // matches here.
        ProductAbsentException -> context.getString(R.string.product_does_not_exist)
        GooglePurchaseException -> context.getString(R.string.failed_to_obtain_order_number)
        DuplicatePurchaseException -> context.getString(R.string.duplicate_purchase)
        // Both values lead to the same message about an outdated Google Pay version.
        FeatureNotSupportedException, GooglePurchaseDisabledException -> context.getString(R.string.google_pay_version_on_mobile_phone_is_too_low)
        is PurchaseFailException -> context.getString(R.string.google_purchase_link_is_abnormal)
        is PayException -> context.getString(R.string.bad_request_error_parameter, this.code.toString())
        else -> context.getString(R.string.bad_request_error_parameter, "-1")
    }
}
