/*
 * A plain stand-in for Google Cloud Messaging's GcmListenerService (no registry here serves play-services-gcm or
 * firebase-messaging): an android.app.Service whose onMessageReceived the app overrides to handle a push's data.
 * Nothing here receives pushes; whoever stands for the phone hands a push's data to onMessageReceived.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
