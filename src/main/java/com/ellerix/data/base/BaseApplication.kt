/*
 * Application subclass whose onCreate initializes TrackHelper and then ToastUtils, passing itself
 * as the context.
 */
package com.ellerix.data.base

import android.app.Application

import com.ellerix.data.utils.TrackHelper
import com.hjq.toast.ToastUtils

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        TrackHelper.initTrackHelper(this)
        ToastUtils.init(this)
    }
}
