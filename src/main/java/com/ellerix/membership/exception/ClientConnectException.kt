package com.ellerix.membership.exception

/**
 * 谷歌支付客户端连接异常
 */
class ClientConnectException(val responseCode: Int) :
    PayException(CLIENT_CONNECT_FAILED, "谷歌支付客户端连接异常")
