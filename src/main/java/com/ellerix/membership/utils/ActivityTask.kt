/*
 * Records every activity as it is created and drops it when destroyed, using lifecycle callbacks
 * registered on the Application. The list keeps creation order, so the last entry is the newest
 * live activity. Activities created before setup runs are never recorded.
 */
package com.ellerix.membership.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.LinkedList

object ActivityTask {
    /**
     * Ordered oldest to newest by creation time. Removal on destroy leaves only live instances.
     */
    private val activityTask = LinkedList<Activity>()
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityTask += activity
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityTask -= activity
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }

    internal fun setup(context: Context) {
        val application = context.applicationContext as Application
        // Unregister first so repeated setup calls never register the callbacks twice
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * Returns null when no activity is alive or setup has not run. The result is the newest
     * created activity, not necessarily the resumed one.
     */
    fun getTopActivity() = activityTask.lastOrNull()
}
