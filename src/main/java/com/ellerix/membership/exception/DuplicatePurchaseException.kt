package com.ellerix.membership.exception

/**
 * 重复购买
 */
object DuplicatePurchaseException : PayException(DUPLICATE_PURCHASE, "重复购买")
