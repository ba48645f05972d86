/*
 * Runs every outgoing request through three signers in order: account, then CBS, then file. Each
 * signer returns requests for other hosts unchanged.
 */
package com.ellerix.membership.interceptor

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * icart 接口签名
 * 用户接口 member_sign
 */
internal class ICartInterceptor(
    private val token: () -> String,
    private val replaceAccountUrl: () -> HttpUrl
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .accountSign(token, replaceAccountUrl)
                .cbsSign()
                .fileSign()
        )
    }
}
