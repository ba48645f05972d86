/*
 * Registered by the activity's constructor; when the activity gains a Context it calls inject,
 * whose flag makes later calls do nothing.
 */
package com.ellerix.assistant;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_MainActivity$1 implements OnContextAvailableListener {

    public final Hilt_MainActivity activity;

    public Hilt_MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
