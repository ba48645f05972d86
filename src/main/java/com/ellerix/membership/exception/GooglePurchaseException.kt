package com.ellerix.membership.exception

/**
 * 订单状态异常
 */
object GooglePurchaseException : PayException(PURCHASE_STATE, "订单状态异常")
