package com.ellerix.membership.exception

/**
 * 购买取消
 */
object UserCancelException : PayException(USER_CANCEL, "用户取消购买")
