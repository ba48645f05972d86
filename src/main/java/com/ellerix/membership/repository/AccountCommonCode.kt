/*
 * Pairs login-state failure reasons with their numeric response codes.
 */
package com.ellerix.membership.repository

enum class AccountCommonCode(val value: Int) {
    LOGIN_INVALID(401), // 未登录
    LOGIN_OUT_BY_OTHER(402), // 另一台设备登录
    LOGIN_OUT_BY_CHANGE_PASSWORD(405) //密码修改
}
