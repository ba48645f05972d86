// Stand-in for an unserved library: Firebase Analytics (com.google.firebase:firebase-analytics).
// Only the members this app calls; events are written to the log instead of being sent.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val text = params?.keySet()?.joinToString(", ") { "$it=${params.get(it)}" }.orEmpty()
        Log.i(TAG, "logEvent: $name {$text}")
    }

    private companion object {
        const val TAG = "FirebaseAnalytics"
    }
}
