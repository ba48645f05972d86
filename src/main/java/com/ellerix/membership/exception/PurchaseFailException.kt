package com.ellerix.membership.exception

/**
 * 购买失败
 */
class PurchaseFailException(val responseCode: Int) : PayException(PURCHASE_FAIL, "购买失败")
