/*
 * Maps each VerificationCode to the integer that sendVerificationCode sends. Because the when has
 * no else branch, any new constant needs its own branch.
 */
package com.ellerix.data.repository

import com.ellerix.membership.repository.VerificationCode

internal val VerificationCode.value: Int
    get() = when (this) {
        VerificationCode.FORGET_PASSWORD -> 1
        VerificationCode.CANCEL_SUBSCRIBE -> 5
        VerificationCode.CANCEL_ACCOUNT -> 6
        VerificationCode.UPDATE_NOTICE_EMAIL -> 9
    }
