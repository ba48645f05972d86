package com.ellerix.membership.exception

/**
 * 需要用户登录
 */
object NeedLoginException: IllegalAccessException()
