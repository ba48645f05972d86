/*
 * A broadcast receiver whose onReceive returns at once, ignoring every delivered intent.
 */
package com.ellerix.assistant.manager.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        return;
    }
}
