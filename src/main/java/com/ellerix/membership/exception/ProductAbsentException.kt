package com.ellerix.membership.exception

/**
 * 商品不存在
 */
object ProductAbsentException : PayException(PRODUCT_ABSENT, "商品不存在")
