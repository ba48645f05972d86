package com.ellerix.product

import com.ellerix.membership.api.bean.GooglePurchaseBean

/**
 * One-shot results of benefits actions. Cancel, code and purchase outcomes each get separate
 * success and failure types. GetCodeTooMany carries a message and GooglePurchaseFail carries the
 * exception.
 */
sealed interface BenefitsEvent {

    object CancelSubscriptionSuccess : BenefitsEvent

    object CancelSubscriptionVerificationInvalid : BenefitsEvent

    object CancelSubscriptionFail : BenefitsEvent

    object GetCodeSuccess : BenefitsEvent

    object GetCodeFail : BenefitsEvent

    class GetCodeTooMany(val msg:String) : BenefitsEvent

    class GooglePurchaseSuccess(val bean: GooglePurchaseBean): BenefitsEvent

    class GooglePurchaseFail(val e: Exception): BenefitsEvent

    object CancelGooglePurchase: BenefitsEvent


}
