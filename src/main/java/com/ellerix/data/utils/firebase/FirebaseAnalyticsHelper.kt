/*
 * Logs single-parameter events through Firebase Analytics, using the instance fetched when this
 * object is first used. logEvent discards any exception through runCatching.
 */
package com.ellerix.data.utils.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

object FirebaseAnalyticsHelper {
    private var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    fun logEvent(event: String, key: String, value: String) {
        runCatching {
            firebaseAnalytics.logEvent(event) {
                param(key, value)
            }
        }
    }

    fun logEventCrash(value: String) {
        // Logs under a fixed "Exception" event with the value in a "Crash" parameter. Unlike
        // logEvent, errors here are not caught.
        firebaseAnalytics.logEvent("Exception") {
            param("Crash", value)
        }
    }
}
