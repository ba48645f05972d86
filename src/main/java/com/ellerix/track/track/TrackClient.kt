/*
 * Builds a device-profile query (pixel ratio, screen size in dp, timezone offset in hours) and
 * sends it as a GET to the host's get_info endpoint, writing an "is_report" flag to private
 * preferences when the server answers code 200. reportTrack is the entry point: outside debug mode
 * it returns early once the flag is set, otherwise it calls request, which throws on any non-200
 * reply so that reportTrack can turn the failure into a FAILURE callback. getSourcePid sends the
 * same query but parses the body into a bean and returns its source id, or an empty string on any
 * other outcome. Both paths use a blocking execute on one shared OkHttp client.
 */
package com.ellerix.track.track

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.ellerix.track.ElleRixTrack
import com.ellerix.track.bean.TrackDataBean
import com.meltevel.android.httpclient.useServerOrigin
import java.io.IOException
import java.math.BigDecimal
import java.util.TimeZone
import kotlin.math.roundToInt
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class TrackClient(
    private val context: Context,
    private val enableDebug: Boolean = false,
    private val callBack:((code:Int,msg:String)->Unit)? =null
) {

    /**
     * Built once per TrackClient; the interceptor's output is gated by enableDebug through
     * showLogAble, and useServerOrigin is applied to the builder before build.
     */
    private val okHttpClient: OkHttpClient = run {
        val okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        val logInterceptor = MyLogInterceptor(enableDebug)
        okHttpBuilder.addInterceptor(logInterceptor)
        okHttpBuilder.useServerOrigin().build()
    }

    /**
     * The "is_report" key is written by request and getSourcePid on code 200 and read only by
     * reportTrack.
     */
    private val trackSp: SharedPreferences =
        context.getSharedPreferences("ellerix_track", Context.MODE_PRIVATE)

    /**
     * Real metrics cover the full display including system bars; only density is used, as the
     * pixel ratio.
     */
    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        return dm
    }

    /**
     * With check true, each dp dimension is truncated to a multiple of 10, e.g. 392*851 becomes
     * 390*850; callers here keep the default false.
     */
    private fun getScreenResolution(context: Context, check: Boolean = false): String {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        val width: Int = point.x
        val height: Int = point.y
        var w = px2dip(context, width)
        var h = px2dip(context, height)
        if (check) {
            if (w % 10 != 0) {
                w = w / 10 * 10
            }
            if (h % 10 != 0) {
                h = h / 10 * 10
            }
        }
        return "$w*$h"
    }

    private fun log(message: String) {
        if (!enableDebug) {
            return
        }
        Log.e("ElleRix_Track", message)
    }


    /**
     * Example: 1080 px at density 2.75 gives 392.73, rounded to 393.
     */
    private fun px2dip(context: Context, pxValue: Int): Int {
        val density = context.resources.displayMetrics.density
        return (pxValue / density).roundToInt()
    }


    /**
     * Going through Float.toString keeps the float's short decimal form, so 2.75f gives "2.75",
     * 3.0f gives "3" and -3.5f gives "-3.5".
     */
    private fun removeZol(data: Float): String {
        return BigDecimal(data.toString()).stripTrailingZeros().toPlainString()
    }

    private suspend fun request(host: String, productKey: String) {
        // Trailing slashes are stripped so the appended path starts with exactly one slash.
        var baseUrl = if (host.endsWith("/")) {
            host.trimEnd('/')
        } else {
            host
        }
        val pixelRatio: String = removeZol(getDisplayMetrics(context).density)
        val screenResolution: String = getScreenResolution(context)
        // getOffset includes daylight saving in effect now; e.g. 19800000 ms divided by 3600000
        // gives 5.5.
        val timezoneOffset = removeZol(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (3600 * 1000f))
        baseUrl += "/app/v2/get_info?pid=${productKey}&pixel_ratio=${pixelRatio}&screen_resolution=${screenResolution}&timezone_offset=${timezoneOffset}"
        val request = Request.Builder()
            .header("content-type", "application/json;charset=utf-8")
            .url(baseUrl)
            .build()
        log("上报完整请求:${baseUrl}")
        callBack?.invoke(ElleRixTrack.ResponseCode.INFO,"上报完整请求:${baseUrl}")
        val call = okHttpClient.newCall(request)
        try {
            val response = call.execute()
            // A missing body becomes an empty string, and JSONObject then throws on it; the catch
            // below rethrows that.
            val string = response.body?.string() ?: ""
            if(string.isNotEmpty()){
                log("string:${response}")
            }
            val json = JSONObject(string)
            val code = json.optInt("code")
            log("${response}")
            callBack?.invoke(ElleRixTrack.ResponseCode.INFO,"${response}")
            // optInt yields 0 when "code" is absent, which takes the failure branch.
            if (code == 200) {
                val edit = trackSp.edit()
                edit.putBoolean("is_report", true)
                edit.apply()
                log("ElleRix Track is report Successful!!")
                callBack?.invoke(ElleRixTrack.ResponseCode.OK,"ElleRix Track is report Successful!!")
                // In debug mode the flag is still written, but reportTrack never reads it there,
                // so every call reports again.
                if (enableDebug) {
                    log("注意:::非正式环境不会缓存判断是否已经上报过了,每次都直接上报!!")
                    callBack?.invoke(ElleRixTrack.ResponseCode.INFO,"注意:::非正式环境不会缓存判断是否已经上报过了,每次都直接上报!!")
                }
            } else {
                // Turning a non-200 reply into an exception is what lets reportTrack see it as a
                // failure.
                throw IOException(json.optString("msg"))
            }
        } catch (e: Exception) {
            e.message?.let { log(it) }
            // reportTrack reports the failure
            throw e
        }

    }

    /**
     * Unlike request, this sends no callbacks. A non-200 code falls through, and any exception
     * from executing or parsing is logged and swallowed, so in both cases the caller gets an empty
     * string.
     */
    suspend fun getSourcePid(host: String, productKey: String):String {
        var baseUrl = if (host.endsWith("/")) {
            host.trimEnd('/')
        } else {
            host
        }
        val pixelRatio: String = removeZol(getDisplayMetrics(context).density)
        val screenResolution: String = getScreenResolution(context)
        val timezoneOffset = removeZol(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (3600 * 1000f))
        baseUrl += "/app/v2/get_info?pid=${productKey}&pixel_ratio=${pixelRatio}&screen_resolution=${screenResolution}&timezone_offset=${timezoneOffset}"
        val request = Request.Builder()
            .header("content-type", "application/json;charset=utf-8")
            .url(baseUrl)
            .build()
        log("上报完整请求:${baseUrl}")
        val call = okHttpClient.newCall(request)
        try {
            val response = call.execute()
            val string = response.body?.string() ?: ""
            val bean = JSON.parseObject(string, TrackDataBean::class.java)
            if(string.isNotEmpty()){
                log("string:${response}")
            }
            log("${response}")
            if (bean.code == 200) {
                val edit = trackSp.edit()
                edit.putBoolean("is_report", true)
                edit.apply()
                return bean.data.info.p_source
            }
        } catch (e: Exception) {
            e.message?.let { log(it) }
        }
        return ""
    }

    /**
     * The cached flag is honoured only when enableDebug is false.
     */
    internal suspend fun reportTrack(host: String, productKey: String) {
        if (!enableDebug) {
            val reported = trackSp.getBoolean("is_report", false)
            if (reported) {
                log("ElleRix Track is reported!!")
                callBack?.invoke(ElleRixTrack.ResponseCode.REPORTED,"ElleRix Track is reported!!")
                return
            }
        }

        // Throwable is caught so that no failure from request propagates. The flag stays unset, so
        // the next call tries again.
        try {
            request(host, productKey)
        } catch (e: Throwable) {
            log(
                "ElleRix Track is report Error,message:[${e.message}] ;\n It Will report again next start up!!"
            )
            callBack?.invoke(ElleRixTrack.ResponseCode.FAILURE,"ElleRix Track is report Error,message:[${e.message}] ;\n It Will report again next start up!!")
        }

    }

    /**
     * log receives request text and messageLog receives response text, each followed by a
     * separator line. showLogAble returns the flag given at construction, which TrackClient passes
     * from enableDebug.
     */
    inner class MyLogInterceptor(private val enable:Boolean) : LogInterceptor() {
        override fun log(message: String?) {
            Log.e("ElleRix_Track", "http request:\n${message}")
            Log.e("ElleRix_Track", "_____________________________________________")
        }

        override fun messageLog(message: String?) {
            Log.e("ElleRix_Track", "http response:\n${message}")
            Log.e("ElleRix_Track", "_____________________________________________")
        }
        override fun showLogAble(): Boolean {
            return enable
        }
    }
}
