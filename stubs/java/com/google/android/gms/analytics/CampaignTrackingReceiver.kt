// Stand-in for an unserved library: Google Analytics for Play services
// (com.google.android.gms:play-services-analytics). Only the members this app calls; the
// install referrer it is handed is written to the log.
package com.google.android.gms.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

open class CampaignTrackingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i(javaClass.simpleName, "${intent.action}: referrer=${intent.getStringExtra("referrer")}")
    }
}
