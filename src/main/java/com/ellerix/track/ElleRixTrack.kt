/*
 * Sets up and runs attribution reporting through a fluent builder. Create an instance, set the
 * host, product key, debug flag and callbacks, then call report(). report() sends the track report
 * when both host and product key are non-empty, and sends the GA report either way. The two
 * callbacks receive the ResponseCode values. The companion can read stored channel data without an
 * instance.
 */
package com.ellerix.track

import android.content.Context
import android.text.TextUtils
import com.ellerix.track.ga.GAClient
import com.ellerix.track.track.TrackClient
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import org.json.JSONObject

class ElleRixTrack private constructor(private val context: Context) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ResponseCode {
        /**
         * These are mutable vars, not constants, so any caller can reassign the codes that the
         * callbacks receive.
         */
        companion object {
            var OK = 0
            var REPORTED = 1
            var FAILURE = -1
            var INFO = 2
        }
    }

    private var enableDebug = false
    private var host: String = ""
    private var productKey: String = ""
    private var gaCallBack: ((Int, String) -> Unit)? = null
    private var trackCallBack: ((Int, String) -> Unit)? = null

    companion object {
        fun create(context: Context): ElleRixTrack {
            return ElleRixTrack(context)
        }

        /**
         * The result depends on the stored is_referrer flag. When the flag is set, the stored
         * referrer JSON is parsed, or a google-play utm_source default if that value is null. When
         * it is not set, a non-debug GA report is started and an empty object is returned.
         */
        suspend fun getChannelInfo(context: Context): JSONObject {
            val sp = context.getSharedPreferences("ellerix_track", Context.MODE_PRIVATE)
            val referrer = sp.getString("referrer", "")
            val isReferrer = sp.getBoolean("is_referrer", false);
            return if (isReferrer) {
                JSONObject(referrer ?: "{\"utm_source\":\"google-play\"}")
            } else {
                GAClient(context, false).reportGA()
                JSONObject()
            }
        }
    }

    fun setGACallBack(@ResponseCode gaCallBack: (code: Int, msg: String) -> Unit): ElleRixTrack {
        this.gaCallBack = gaCallBack
        return this
    }

    fun setHost(host: String): ElleRixTrack {
        this.host = host
        return this
    }

    fun setProduct(productKey: String): ElleRixTrack {
        this.productKey = productKey
        return this
    }

    fun setTrackCallBack(@ResponseCode trackCallBack: (code: Int, msg: String) -> Unit): ElleRixTrack {
        this.trackCallBack = trackCallBack
        return this
    }

    fun enableDebug(enable: Boolean = true): ElleRixTrack {
        this.enableDebug = enable
        return this
    }

    /**
     * If host or product key is empty, the track callback gets FAILURE and no track request is
     * made. The GA report still runs afterwards in both cases.
     */
    suspend fun report() {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(productKey)) {
            TrackClient(context, enableDebug, trackCallBack).reportTrack(host, productKey)
        } else {
            trackCallBack?.invoke(ResponseCode.FAILURE, "host or product is isBlank!!")
        }
        GAClient(context, enableDebug, gaCallBack).reportGA()
    }

    /**
     * Unlike report(), this passes the current host and product key to TrackClient without
     * checking whether they are empty.
     */
    suspend fun getSourcePid(): String? {
        return TrackClient(context, enableDebug, trackCallBack).getSourcePid(host, productKey)
    }
}
