package com.ellerix.membership.exception

/**
 * 手机版本过低
 */
object FeatureNotSupportedException : PayException(FEATURE_NOT_SUPPORTED, "手机谷歌支付版本过低")
