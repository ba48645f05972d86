package com.meltevel.android.httpclient

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * JVM system property naming the one server every request goes to, e.g. http://127.0.0.1:8080.
 */
const val SERVER_PROPERTY = "ellerix.server"

/**
 * While [SERVER_PROPERTY] is set, each request keeps its path and query and is sent to that scheme,
 * host and port; unset, the URL stands as built. Add it after interceptors that look at the URL.
 */
fun OkHttpClient.Builder.useServerOrigin(): OkHttpClient.Builder = addInterceptor { chain ->
    val request = chain.request()
    val origin = System.getProperty(SERVER_PROPERTY)?.toHttpUrl() ?: return@addInterceptor chain.proceed(request)
    val url = request.url.newBuilder().scheme(origin.scheme).host(origin.host).port(origin.port).build()
    chain.proceed(request.newBuilder().url(url).build())
}
