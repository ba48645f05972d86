// Stand-in for an unserved library: Google Tag Manager for Play services
// (com.google.android.gms:play-services-tagmanager). Only the members this app calls.
package com.google.android.gms.tagmanager

import com.google.android.gms.analytics.CampaignTrackingReceiver

class InstallReferrerReceiver : CampaignTrackingReceiver()
