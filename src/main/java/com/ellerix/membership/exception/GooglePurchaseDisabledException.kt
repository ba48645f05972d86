package com.ellerix.membership.exception

/**
 * 不支持谷歌支付
 */
object GooglePurchaseDisabledException : IllegalAccessException("does not support google play")
