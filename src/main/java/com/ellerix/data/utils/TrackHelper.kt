/*
 * Keeps the tracking source identifiers fetched from ElleRixTrackClient and serves them to
 * callers. initTrackHelper must run before initSourceInfo, because the client is built from the
 * stored Application. initSourceInfo then stores either the fetched bean or a "0" fallback bean.
 * Readers go through getLocalSourceInfo, which returns the fallback until a bean has been stored.
 */
package com.ellerix.data.utils

import android.app.Application

import com.ellerix.data.BuildConfig
import com.ellerix.track.track.ElleRixTrackClient

object TrackHelper {

    /**
     * If initSourceInfo runs before initTrackHelper sets this, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Application

    private lateinit var sourceDataInfoBean: SourceDataInfoBean

    /**
     * Falls back to the "0" source bean when initSourceInfo has not yet run, so callers never hit an
     * uninitialized lateinit.
     */
    fun getLocalSourceInfo() =
        if (!::sourceDataInfoBean.isInitialized) getEmptySourceDataInfoBean() else sourceDataInfoBean

    fun getLocalSourceInfoUrl(): String {
        // Returns "" instead of a partial query when nothing is stored or trackPid is empty, so
        // callers can append the result without checks.
        if (!::sourceDataInfoBean.isInitialized || sourceDataInfoBean.trackPid.isEmpty()) return ""
        return sourceDataInfoBean.let {
            "pid=${it.appPid}&custom=${it.trackSite}&p_source=${it.trackPid}"
        }
    }

    fun getSourcePid(): String {
        return "600023"
    }

    fun getSource(): String {
        return getLocalSourceInfo().trackPid
    }

    /**
     * update track info.
     */
    suspend fun initSourceInfo(): String {
        if (BuildConfig.debug) LogUtil.d("--------------------getSourcePid:${Thread.currentThread().name}")
        val sourcePidBean =
            ElleRixTrackClient(context).getSourcePid("https://accountapi.example", "600023")

        // A response counts as valid only if both sourcePid and custom are non-empty. For example,
        // sourcePid "12" with an empty custom stores the fallback bean and returns "0".
        return if (sourcePidBean != null && sourcePidBean.sourcePid.isNotEmpty() && sourcePidBean.custom.isNotEmpty()) {
            sourceDataInfoBean = SourceDataInfoBean(
                sourcePidBean.sourcePid,
                sourcePidBean.custom,
                "600023"
            )
            sourcePidBean.sourcePid
        } else {
            sourceDataInfoBean = getEmptySourceDataInfoBean()
            "0"
        }
    }

    fun initTrackHelper(application: Application) {
        context = application
    }

    private fun getEmptySourceDataInfoBean(): SourceDataInfoBean {
        return SourceDataInfoBean("0", "0", "600023")
    }

    fun getAppPid(): String {
        return "600023"
    }
}
