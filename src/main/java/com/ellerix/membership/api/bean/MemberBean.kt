/*
 * Holds a member's profile as mapped from JSON by fastjson through the JSONField names, and
 * derives membership state from the nested permission. isVip is the gate: each status check first
 * requires it, then compares the permission's composite status with one code from
 * MemberPermissionBean. Because each check matches a different code, at most one of them is true
 * for a given member.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class MemberBean(
    @JSONField(name = "id")
    val id: String,
    @JSONField(name = "email")
    val email: String,
    @JSONField(name = "notice_email")
    val noticeEmail: String?,
    @JSONField(name = "last_name")
    val lastName: String,
    @JSONField(name = "first_name")
    val firstName: String,
    @JSONField(name = "vip_type")
    val vipType: Int,
    @JSONField(name = "vip_type_of_product")
    val vipTypeOfProduct: Int,
    @JSONField(name = "permission")
    val permission: MemberPermissionBean?,
    @JSONField(name = "address")
    val address: String?,
    @JSONField(name = "gender_value")
    val gender: String?,
    @JSONField(name = "gender")
    val genderCode: String?,
    @JSONField(name = "birthday_value")
    val birthday: String?,
    @JSONField(name = "country_value")
    val country: String?,
    @JSONField(name = "country_code")
    val countryCode: String?,
) {

    companion object {

        const val VIP_TYPE_NORMAL: Int = 1
        const val VIP_TYPE_MEMBER: Int = 2

    }

    /**
     * CHECK IS VIP
     */
    fun isVip(): Boolean {
        // A null permission makes permissionId null, so the result is false; an empty id is also
        // false. Only a present, non-empty id counts as VIP, whatever the status.
        return !permission?.permissionId.isNullOrEmpty()
    }

    /**
     * 判断是否是永久权益
     */
    fun isPermanentPermission(): Boolean {
        return isVip() && permission?.status == MemberPermissionBean.STATUS_PERMANENT
    }

    /**
     * 判断是否是订阅权益
     */
    fun isSubscriptionPermission(): Boolean {
        return isVip() && permission?.status == MemberPermissionBean.STATUS_AUTO
    }

    /**
     * 判断是否是会员权益
     */
    fun isAgingPermission(): Boolean {
        return isVip() && permission?.status == MemberPermissionBean.STATUS_VIP
    }

    /**
     * 判断是否是体验权益
     */
    fun isExperiencePermission(): Boolean {
        return isVip() && permission?.status == MemberPermissionBean.STATUS_COUPON
    }

    /**
     * 判断是否是过期权益
     */
    fun isExpiredPermission(): Boolean {
        // An expired permission with a non-empty id still passes isVip, so a member can be VIP and
        // expired at once.
        return isVip() && permission?.status == MemberPermissionBean.STATUS_EXPIRED
    }

}
