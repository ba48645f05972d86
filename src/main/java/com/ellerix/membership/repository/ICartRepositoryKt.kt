/*
 * Provides a debug-only logging helper and builds the user payload, passed through signal(), that
 * accompanies iCart order creation.
 */
package com.ellerix.membership.repository

import android.util.Log
import com.ellerix.membership.BuildConfig
import com.ellerix.membership.api.bean.UserBean
import com.ellerix.membership.utils.signal

/**
 * Logs only in debug builds, under the tag ellerix.
 */
fun String.log() {
    if (BuildConfig.debug) Log.d("ellerix", this)
}

/**
 * 生成 uc_data signal 请求参数
 */
internal fun UserBean.toUcSignal(
    permissionID: String?,
    permissionDetailId: String?
): String {
    //"uc_data":"{\"permissions_id\":\"\",\"permissions_detail_id\":\"\"}"

    val map = HashMap<String, String?>()
    map["email"] = email
    map["token"] = this.token
    if (permissionID != null) {
        val ucData = if (permissionDetailId != null) {
            "{\"permissions_id\":\"$permissionID\",\"permissions_detail_id\":\"$permissionDetailId\"}"
        } else {
            "{\"permissions_id\":\"$permissionID\"}"
        }
        // The inner permission JSON goes through signal() on its own before being embedded, and
        // the whole object is passed through signal() again at the end.
        map["uc_data"] = ucData.signal()
    }

    val json = StringBuilder("{").apply {
        for (entry in map.entries) {
            append("\"${entry.key}\":\"${entry.value}\",")
        }
        // The map always holds email and token, so the last character is always a trailing comma,
        // and {"email":"a","token":"b", becomes {"email":"a","token":"b"}. Key order follows
        // HashMap iteration.
        setCharAt(length - 1, '}')
    }.toString()

    return json.signal()
}
