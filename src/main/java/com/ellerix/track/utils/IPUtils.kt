/*
 * Reads the full metrics of the default display through the window service.
 */
package com.ellerix.track.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object IPUtils {

    private const val DEF_IP = "0.0.0.0"

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // Real metrics cover the whole display, without subtracting system bars or decor.
        wm.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics
    }
}
