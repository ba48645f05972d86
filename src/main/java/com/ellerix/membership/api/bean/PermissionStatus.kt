/*
 * Pairs two Boolean flags parsed by fastjson from the permission_status and subscribe_status keys.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class PermissionStatus(
    @JSONField(name = "permission_status")
    val permissionStatus : Boolean,
    @JSONField(name = "subscribe_status")
    val subscribeStatus : Boolean,
)
