/*
 * Pairs each verification-code purpose with its integer value, visible only within the module.
 */
package com.ellerix.membership.repository

enum class VerificationCode(internal val value: Int) {
    FORGET_PASSWORD(1), CANCEL_SUBSCRIBE(5), CANCEL_ACCOUNT(6), UPDATE_NOTICE_EMAIL(9)
}
