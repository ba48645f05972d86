// Stand-in for an unserved library: hjq ToastUtils (com.github.getActivity:ToastUtils). Only the
// members this app calls; shows an android.widget.Toast.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    private lateinit var application: Application

    /** Must run once, in Application.onCreate, before anything is shown. */
    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getApplication(): Application = application

    /** May be called from any thread; the toast is shown on the main thread. */
    @JvmStatic
    fun show(text: CharSequence) {
        val show = Runnable { Toast.makeText(application, text, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
