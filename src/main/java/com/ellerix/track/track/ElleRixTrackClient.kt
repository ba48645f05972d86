/*
 * Fetches source info for a product key from a server and caches it in the app's default shared
 * preferences. getSourcePid builds a GET URL from the key, screen density, screen size in dp and
 * the time-zone offset in hours. It runs the request on a lazily built OkHttpClient, parses the
 * body into TrackDataBean with fastjson and, on code 200 with a non-empty p_source, saves the pair
 * and returns it. getLocalSourceInfo reads the cached pair back without a network call. Every
 * failure path returns null.
 */
package com.ellerix.track.track

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.preference.PreferenceManager
import com.alibaba.fastjson.JSON
import com.ellerix.track.bean.SourceInfoBean
import com.ellerix.track.bean.TrackDataBean
import com.meltevel.android.httpclient.useServerOrigin
import java.math.BigDecimal
import java.util.TimeZone
import kotlin.math.roundToInt
import okhttp3.OkHttpClient
import okhttp3.Request

class ElleRixTrackClient(val context: Context) {
  /**
   * These two keys live in the default preferences; saveSourceInfo writes them and the two
   * getPreferences methods read them.
   */
  private val SOURCE_PID = "SourcePid"
  private val SOURCE_Custom = "SourceCustom"

  /**
   * Built on the first getSourcePid call by initOkHttpClient and reused afterwards.
   */
  private var okHttpClient: OkHttpClient? = null

  /**
   * 获取密度
   */
  private fun getDisplayMetrics(context: Context): DisplayMetrics {
    val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    // getRealMetrics measures the whole display, including system bars. Only density is read from
    // the result.
    val display = manager.defaultDisplay // 为获取屏幕宽、高
    display.getRealMetrics(displayMetrics)
    return displayMetrics
  }

  // dip为单位，即呈现给用户看的dp值
  private fun px2dip(context: Context, pxValue: Int): Int {
    val scale = context.resources.displayMetrics.density
    // Rounds to the nearest dp. For example, 1080 px at density 2.75 gives 392.7, which rounds to
    // 393.
    return (pxValue / scale).roundToInt()
  }

  /**
   * Converts the real pixel size to dp as "W*H", for example 1080×2340 at density 2.75 gives
   * "393*851". With check set, each side is floored to a multiple of ten, giving "390*850";
   * getSourcePid uses the default false.
   */
  private fun getScreenResolution(context: Context, check: Boolean = false): String {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    windowManager.defaultDisplay.getRealSize(point)
    val width = point.x
    val height = point.y
    var widthDp = px2dip(context, width)
    var heightDp = px2dip(context, height)
    if (check) {
      if (widthDp % 10 != 0) widthDp = (widthDp / 10) * 10
      if (heightDp % 10 != 0) heightDp = (heightDp / 10) * 10
    }
    return "${widthDp}*${heightDp}"
  }


  /**
   * Goes through Float.toString so 2.75f gives "2.75", 3.0f gives "3" and -8.0f gives "-8", with
   * no exponent form.
   */
  private fun removeZol(data: Float): String {
    val bigDecimal = BigDecimal(data.toString()).stripTrailingZeros()
    return bigDecimal.toPlainString()
  }

  /**
   * 初始化okHttpClient
   */
  private fun initOkHttpClient() {
    if (okHttpClient == null) {
      okHttpClient = OkHttpClient.Builder().useServerOrigin().build()
    }
  }

  /**
   * SharedPreferences 的 Editor
   */
  private fun getDefaultSharedPreferencesEdit(): SharedPreferences.Editor {
    val preferencesName = PreferenceManager.getDefaultSharedPreferencesName(context)
    return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit()
  }

  /**
   * 保存数据
   */
  private fun saveSourceInfo(sourcePid: String, custom: String) {
    // Each key gets its own editor and apply call, so the two values are written as separate
    // edits.
    getDefaultSharedPreferencesEdit().putString(SOURCE_PID, sourcePid).apply()
    getDefaultSharedPreferencesEdit().putString(SOURCE_Custom, custom).apply()
  }


  private fun getPreferencesSourcePid(): String {
    val preferencesName = PreferenceManager.getDefaultSharedPreferencesName(context)
    // A missing key reads as an empty string, which getLocalSourceInfo treats as absent.
    return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
      .getString(SOURCE_PID, "")
      .orEmpty()
  }

  private fun getPreferencesSourceCustom(): String {
    val preferencesName = PreferenceManager.getDefaultSharedPreferencesName(context)
    return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
      .getString(SOURCE_Custom, "")
      .orEmpty()
  }


  /**
   * Both cached values must be non-empty. The pid in the result is the caller's argument, not a
   * stored value.
   */
  fun getLocalSourceInfo(pid: String): SourceInfoBean? {
    val sourcePid = getPreferencesSourcePid()
    val sourceCustom = getPreferencesSourceCustom()
    if (sourcePid.isNotEmpty() && sourceCustom.isNotEmpty()) {
      return SourceInfoBean(
        sourcePid = sourcePid,
        custom = sourceCustom,
        pid = pid
      )
    }
    return null
  }

  suspend fun getSourcePid(host: String, productKey: String): SourceInfoBean? {
    initOkHttpClient()
    var requestUrl = host
    // trimEnd strips every trailing slash, so "h//" becomes "h". A host without any slash is used
    // unchanged.
    if (host.contains("/")) requestUrl = host.trimEnd('/')
    // getOffset includes daylight saving time at the current moment in milliseconds, and dividing
    // by 3600000 gives hours, so 19800000 becomes "5.5". The product key is inserted without URL
    // encoding.
    requestUrl =
      "${requestUrl}/app/v2/get_info?pid=${productKey}&pixel_ratio=${removeZol(getDisplayMetrics(context).density)}&screen_resolution=${
        getScreenResolution(
          context
        )
      }&timezone_offset=${removeZol(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f)}"
    val request = Request.Builder().header("content-type", "application/json;charset=utf-8")
      .url(requestUrl).build()
    // initOkHttpClient above guarantees a client here.
    val call = okHttpClient!!.newCall(request)
    try {
      // execute blocks the calling thread. The HTTP status is not checked; only an empty body
      // leads to null.
      val response = call.execute()
      val sourceInfoData = response.body?.string().orEmpty()
      if (sourceInfoData.isEmpty()) return null
      Log.d("LogInterceptor", "来源数据：$sourceInfoData")
      // Any exception from the request, the parsing or the field access below is caught at the end
      // and yields null.
      val trackDataBean = JSON.parseObject(sourceInfoData, TrackDataBean::class.java)
      if (trackDataBean.code == 200) {
        val p_source = trackDataBean.data.info.p_source
        val source_site = trackDataBean.data.info.source_site
        // Only p_source is checked. If source_site is empty, it is still saved and returned, but
        // getLocalSourceInfo will not return that cached pair.
        if (p_source.isNotEmpty())  {
          Log.d("LogInterceptor", "成功返回SourceInfoBean")
          saveSourceInfo(p_source, source_site)
          return SourceInfoBean(
            sourcePid = p_source,
            custom = source_site,
            pid = productKey
          )
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return null
  }


}
