/*
 * Reads the Play install referrer once, hands it to a Google tag manager receiver and records that
 * this was done. reportGA checks a flag in private preferences, which it ignores in debug mode,
 * and then starts an InstallReferrerClient connection and returns. The rest runs in listener
 * callbacks. On an OK setup, onInstallReferrerResponse reads the referrer, queues it for the
 * receiver on the main thread, saves it as JSON with the flag set and ends the connection.
 * Progress and errors go to the optional callBack as ElleRixTrack.ResponseCode values, and to
 * Logcat only when debug is on.
 */
package com.ellerix.track.ga

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.android.gms.tagmanager.InstallReferrerReceiver
import com.ellerix.track.ElleRixTrack
import org.json.JSONObject

class GAClient(
  private val context: Context,
  private val enableDebug: Boolean,
  private val callBack: ((Int, String) -> Unit)? = null
) {
  private fun log(msg: String) {
    if (!enableDebug) return
    Log.e("ElleRix_Track", msg)
  }

  /**
   * Holds "referrer" (the referrer query pairs as JSON) and the "is_referrer" flag; saveReferrer
   * writes both and reportGA reads only the flag.
   */
  private val trackSp = context.getSharedPreferences("ellerix_track", Context.MODE_PRIVATE)

  /**
   * Only reached after setup answered OK. The referrer is forwarded before it is saved, and only
   * then is the client released; it is released too when reading the referrer fails.
   */
  private fun onInstallReferrerResponse(referrerClient: InstallReferrerClient) {
    try {
      val referrerUrl = referrerClient.installReferrer.installReferrer
      log("referrerUrl:${url2JsonObject(referrerUrl)}")
      callBack?.invoke(
        ElleRixTrack.ResponseCode.INFO,
        "referrerUrl:${url2JsonObject(referrerUrl)}"
      )
      // This only posts to the main looper, so the receiver runs after this method has saved the
      // referrer and ended the client.
      trackInstallReferrer(referrerUrl)
      saveReferrer(referrerUrl)
      referrerClient.endConnection()
    } catch (e: RemoteException) {
      callBack?.invoke(
        ElleRixTrack.ResponseCode.FAILURE,
        "onInstallReferrerResponse:error:$e"
      )
      log("onInstallReferrerResponse:error:$e")
      referrerClient.endConnection()
    }
  }


  /**
   * Saves the parsed pairs rather than the raw string. The OK callback here is the only success
   * signal, and the INFO note is sent on every save whatever the debug flag.
   */
  private fun saveReferrer(referrerUrl: String?) {
    trackSp.edit()
      .putString("referrer", url2JsonObject(referrerUrl).toString())
      .putBoolean("is_referrer", true).apply()
    callBack?.invoke(ElleRixTrack.ResponseCode.OK, "Google GA is report Successful!!")
    callBack?.invoke(
      ElleRixTrack.ResponseCode.INFO,
      "注意:::非正式环境不会缓存判断是否已经上报过了,每次都直接上报!!"
    )
  }

  /**
   * Splits on '&' and then at the first '=', so "a=b=c" gives key a and value "b=c". Pieces
   * without '=' are dropped, later duplicate keys overwrite earlier ones, and values are not
   * URL-decoded. A null input gives an empty object. For example, "utm_source=x&utm_medium" gives
   * {"utm_source":"x"}.
   */
  private fun url2JsonObject(referrerUrl: String?): JSONObject {
    val map = mutableMapOf<String, String>()
    referrerUrl?.split("&")?.forEach {
      if (it.contains("=")) {
        kotlin.runCatching {
          val index = it.indexOf('=')
          val key = it.substring(0, index)
          val content = it.substring(index + 1, it.length)
          map[key] = content
        }
      }
    }
    return JSONObject(map)
  }


  suspend fun reportGA() {
    // In release mode a saved flag ends the call with REPORTED. With debug on, the flag is ignored
    // and every call reads and reports the referrer again.
    if (!enableDebug && trackSp.getBoolean("is_referrer", false)) {
      log("ElleRix Track is reported!!")
      callBack?.invoke(
        ElleRixTrack.ResponseCode.REPORTED,
        "ElleRix Track is reported!!"
      )
      return
    }
    // A new client is built on every call that gets past the flag check.
    val referrerClient = InstallReferrerClient.newBuilder(context).build()
    referrerClient.startConnection(object : InstallReferrerStateListener {
      override fun onInstallReferrerSetupFinished(responseCode: Int) {
        log("onInstallReferrerSetupFinished:$responseCode")
        callBack?.invoke(
          ElleRixTrack.ResponseCode.INFO,
          "onInstallReferrerSetupFinished:$responseCode"
        )
        // Response codes other than OK are only logged and reported as INFO and the connection is
        // ended, so nothing is saved and the next call retries.
        when (responseCode) {
          InstallReferrerClient.InstallReferrerResponse.OK -> {
            // Connection established
            onInstallReferrerResponse(referrerClient)
          }
          else -> referrerClient.endConnection()
        }
      }

      // A disconnect is only reported: the client is neither ended nor reconnected here, and
      // nothing is saved.
      override fun onInstallReferrerServiceDisconnected() {
        log("onInstallReferrerServiceDisconnected")
        callBack?.invoke(ElleRixTrack.ResponseCode.INFO, "onInstallReferrerServiceDisconnected")
      }
    })
  }

  /**
   * 根据情况决定是否发送GTM RECEIVER
   */
  private fun trackInstallReferrer(referrerUrl: String, isNeedGTM: Boolean = true) {
    // Posts the delivery to the main thread, so onReceive runs there.
    val handler = Handler(context.mainLooper)
    handler.post {
      // The only caller uses the default, so the tag manager receiver is the one chosen in this
      // class.
      val receiver = if (isNeedGTM) {
        InstallReferrerReceiver()
      } else {
        CampaignTrackingReceiver()
      }
      // Builds the intent the store broadcast would carry and calls onReceive directly, so only
      // this one receiver instance gets the raw referrer string.
      val intent = Intent("com.android.vending.INSTALL_REFERRER")
      intent.putExtra("referrer", referrerUrl)
      receiver.onReceive(context.applicationContext, intent)
    }
  }
}
