/*
 * Carries the email address that a verification code was sent to.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
data class SendVerificationCodeResultBean(
    @JSONField(name = "notice_email")
    val noticeEmail: String
)
