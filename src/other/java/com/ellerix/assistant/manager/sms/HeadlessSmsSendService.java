/*
 * Declares a Service whose onBind returns null, so no client can bind to it.
 */
package com.ellerix.assistant.manager.sms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
