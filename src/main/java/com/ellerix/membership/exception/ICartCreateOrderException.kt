package com.ellerix.membership.exception

/**
 * 创建订单失败
 */
object ICartCreateOrderException: IllegalAccessException()
