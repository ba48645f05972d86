/*
 * Builds an OkHttp client and a Retrofit instance from settings gathered by APIClient.Builder,
 * then hands out cached Retrofit service proxies through get(). Builder.build copies the collected
 * factories and interceptors, appends fixed converter and call adapter factories, and passes
 * everything to the private constructor, whose init sets the base URL before buildRetrofit runs.
 * The finished Retrofit is rebuilt once more with each call adapter factory wrapped, so every Call
 * it adapts reports responses to the client's shared listener list. Listeners can be added or
 * removed at any time and are read only when a response arrives.
 */
package com.meltevel.android.httpclient

import android.util.Log
import com.meltevel.android.httpclient.able.ResponseListener
import com.meltevel.android.httpclient.adapter.APICallAdapterFactory
import com.meltevel.android.httpclient.convert.FastJsonConverterFactory
import com.meltevel.android.httpclient.convert.StringConverterFactory
import com.meltevel.android.httpclient.intercept.CustomHttpLoggingInterceptor
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.min
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

class APIClient private constructor(
    builder: Builder,
    adapterFactories: List<CallAdapter.Factory>,
    converterFactories: List<Converter.Factory>,
    interceptors: List<Interceptor>,
    private val timeoutConfig: TimeoutConfig,
) {
    /**
     * Read by the logging lambda each time a message is logged, not when the client is built, so
     * changing it later switches logging on or off for the existing client.
     */
    internal var enableLog: Boolean

    private var baseURL: String

    /**
     * Service proxies keyed by interface class; public because the inline reified get() can only
     * reach public members.
     */
    val apiCache = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("JoinDeclarationAndAssignment")
    val retrofit: Retrofit

    /**
     * Caller interceptors are added first and the logging interceptor last, so it sees each
     * request as the earlier interceptors left it.
     */
    private fun buildClient(interceptors: List<Interceptor>): OkHttpClient {
        val builder = OkHttpClient.Builder()
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        val loggingInterceptor =
            CustomHttpLoggingInterceptor {
                if (enableLog) {
                    // Log the message in chunks of at most 3072 characters
                    val count = ceil(it.length / 3072.0).toInt()
                    for (i in 0 until count) {
                        val sub = it.substring(i * 3072, min((i + 1) * 3072, it.length))
                        Log.d("LogInterceptor", sub)
                    }
                }
            }.apply {
                level(CustomHttpLoggingInterceptor.Level.BODY)
            }

        builder.addInterceptor(loggingInterceptor)
        builder.useServerOrigin()

        // A timeout is applied only when both its value and unit were set; call, read and write
        // otherwise keep OkHttp's defaults, while connect falls back to 30 seconds.
        timeoutConfig.run {
            callTimeUnit?.let { tu -> callTimeout?.let { t -> builder.callTimeout(t, tu) } }
            readTimeUnit?.let { tu -> readTimeout?.let { t -> builder.readTimeout(t, tu) } }
            writeTimeUnit?.let { tu -> writeTimeout?.let { t -> builder.writeTimeout(t, tu) } }
            connectTimeout?.let { t -> connectTimeUnit?.let { tu -> builder.connectTimeout(t, tu) } }
                ?: builder.connectTimeout(30, TimeUnit.SECONDS)
        }
        return builder.build()
    }

    /**
     * The Retrofit built here is immediately rebuilt by Retrofit.intercept, and that wrapped copy
     * is the one the client keeps.
     */
    private fun buildRetrofit(
        callAdapterFactories: List<CallAdapter.Factory>,
        converterFactories: List<Converter.Factory>,
        interceptors: List<Interceptor>,
    ): Retrofit {
        val builder = Retrofit.Builder()
            .baseUrl(baseURL)
            .client(buildClient(interceptors))
        callAdapterFactories.forEach {
            builder.addCallAdapterFactory(it)
        }
        converterFactories.forEach {
            builder.addConverterFactory(it)
        }

        // Each listener runs inside runCatching, so one that throws neither stops the rest nor
        // fails the call.
        return builder.build().intercept(object : ResponseListener {
            override fun <Data> onSuccess(request: Request, data: Data) {
                for (responseListener in responseListeners) {
                    runCatching {
                        responseListener.onSuccess(request, data)
                    }
                }
            }
        })
    }

    /**
     * Copy-on-write, so responses arriving on network threads can iterate it while listeners are
     * added or removed.
     */
    private val responseListeners = CopyOnWriteArrayList<ResponseListener>()

    /**
     * 添加动态请求追踪监听器
     */
    fun addResponseListener(onResponseListener: ResponseListener) {
        // Skips a listener already present by equals, so the same listener is not notified twice
        // per response.
        if (!responseListeners.contains(onResponseListener)) {
            responseListeners.add(onResponseListener)
        }
    }

    /**
     * 移除动态请求追踪监听器
     */
    fun removeResponseListener(onResponseListener: ResponseListener) {
        responseListeners.remove(onResponseListener)
    }

    class Builder {
        /**
         * Empty by default; Retrofit rejects a base URL it cannot parse, so this must be set
         * before build().
         */
        internal var baseURL: String = ""

        internal var callTimeout: Long? = null
        internal var callTimeUnit: TimeUnit? = null
        internal var connectTimeout: Long? = null
        internal var connectTimeUnit: TimeUnit? = null
        internal var readTimeout: Long? = null
        internal var readTimeUnit: TimeUnit? = null
        internal var writeTimeout: Long? = null
        internal var writeTimeUnit: TimeUnit? = null

        private val callAdapterFactories = ArrayList<CallAdapter.Factory>()
        private val converterFactories = ArrayList<Converter.Factory>()
        private val interceptors = ArrayList<Interceptor>()

        internal var enableLog = false

        constructor()

        /**
         * Copies only the log flag and base URL from an existing client; timeouts, factories and
         * interceptors start empty.
         */
        constructor(api: APIClient) : this() {
            this.enableLog = api.enableLog
            this.baseURL = api.baseURL
        }

        fun addCallAdapterFactory(factory: CallAdapter.Factory): Builder {
            this.callAdapterFactories.add(factory)
            return this@Builder
        }

        fun addConverterFactory(factory: Converter.Factory): Builder {
            this.converterFactories.add(factory)
            return this@Builder
        }

        fun addIntercept(interceptor: Interceptor): Builder {
            this.interceptors.add(interceptor)
            return this@Builder
        }

        fun baseURL(url: String): Builder {
            this.baseURL = url
            return this@Builder
        }

        fun build(): APIClient {
            // Copies are taken so later calls on this Builder do not change a built client. The
            // fixed converters go after the caller's, and Retrofit asks factories in order, so
            // caller converters win for types they accept.
            val callAdapterFactories = ArrayList(this.callAdapterFactories)
            val converterFactories = ArrayList(this.converterFactories)
            converterFactories.add(FastJsonConverterFactory.create())
            converterFactories.add(StringConverterFactory())
            val interceptors = ArrayList(this.interceptors)
            // APICallAdapterFactory is appended after the caller's adapter factories, so theirs
            // are tried first.
            return APIClient(
                this@Builder,
                Collections.unmodifiableList(callAdapterFactories + APICallAdapterFactory.create()),
                Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(interceptors),
                TimeoutConfig(
                    this.callTimeout,
                    this.callTimeUnit,
                    this.connectTimeout,
                    this.connectTimeUnit,
                    this.readTimeout,
                    this.readTimeUnit,
                    this.writeTimeout,
                    this.writeTimeUnit,
                ),
            )
        }

        fun callTimeout(timeout: Long, unit: TimeUnit): Builder {
            this.callTimeout = timeout
            this.callTimeUnit = unit
            return this@Builder
        }

        fun connectTimeout(timeout: Long, unit: TimeUnit): Builder {
            this.connectTimeout = timeout
            this.connectTimeUnit = unit
            return this@Builder
        }

        fun readTimeout(timeout: Long, unit: TimeUnit): Builder {
            this.readTimeout = timeout
            this.readTimeUnit = unit
            return this@Builder
        }

        fun writeTimeout(timeout: Long, unit: TimeUnit): Builder {
            this.writeTimeout = timeout
            this.writeTimeUnit = unit
            return this@Builder
        }

        fun enableLog(enable: Boolean): Builder {
            this.enableLog = enable
            return this@Builder
        }
    }

    /**
     * baseURL must be assigned before buildRetrofit, which reads it; responseListeners is already
     * initialized because its declaration comes earlier in the class body.
     */
    init {
        this.enableLog = builder.enableLog
        this.baseURL = builder.baseURL
        this.retrofit = buildRetrofit(adapterFactories, converterFactories, interceptors)
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> get(): T {
        // Returns the cached proxy for T, or creates one with Retrofit and stores it for later
        // calls.
        return (apiCache[T::class.java]
            ?: retrofit.create(T::class.java).also {
                apiCache[T::class.java] = it as Any
            }) as T
    }
}

/**
 * Rebuilds this Retrofit with every call adapter factory wrapped so that
 * successful responses are reported to [listener].
 */
private fun Retrofit.intercept(listener: ResponseListener): Retrofit {
    // The base URL and call factory are copied over, each call adapter factory is wrapped, and
    // converter factories are kept unchanged.
    val builder = Retrofit.Builder()
    callAdapterFactories().map {
        it.intercept(listener)
    }.forEach {
        builder.addCallAdapterFactory(it)
    }
    converterFactories().forEach {
        builder.addConverterFactory(it)
    }
    return builder
        .baseUrl(baseUrl())
        .callFactory(callFactory())
        .build()
}

private fun CallAdapter.Factory.intercept(listener: ResponseListener): CallAdapter.Factory {
    return object : CallAdapter.Factory() {
        override fun get(
            returnType: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            // A null result passes through when the wrapped factory cannot handle returnType,
            // letting Retrofit try the next factory.
            val adapter = this@intercept.get(returnType, annotations, retrofit)
            return adapter?.intercept(listener)
        }
    }
}

private fun <R, T> CallAdapter<R, T>.intercept(listener: ResponseListener): CallAdapter<R, T> {
    // Delegation keeps responseType and the rest of the original adapter; only adapt changes, so
    // whatever it produces runs the wrapped Call.
    return object : CallAdapter<R, T> by this {
        override fun adapt(call: Call<R>): T {
            return this@intercept.adapt(call.intercept(listener))
        }
    }
}

private fun <T> Call<T>.intercept(listener: ResponseListener): Call<T> {
    return object : Call<T> by this{
        override fun execute(): Response<T> {
            // Reports every response that arrives, whatever its status; for a non-2xx status
            // Retrofit's body() is null. If execute throws, nothing is reported and the exception
            // propagates.
            val response = this@intercept.execute()
            runCatching {
                listener.onSuccess(request(), response.body())
            }
            return response
        }

        // A clone keeps reporting to the listener, so adapters that clone before running still notify it.
        override fun clone(): Call<T> = this@intercept.clone().intercept(listener)

        override fun enqueue(callback: Callback<T>) {
            this@intercept.enqueue(object : Callback<T> {
                // The listener runs before the caller's callback, on the thread Retrofit delivers
                // callbacks on.
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    runCatching {
                        listener.onSuccess(request(), response.body())
                    }
                    callback.onResponse(call, response)
                }

                // Failures go straight to the caller without reaching the listener.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onFailure(call, t)
                }
            })
        }
    }
}
