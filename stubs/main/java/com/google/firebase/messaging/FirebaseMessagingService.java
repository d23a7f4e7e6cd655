/*
 * Stand-in for Firebase Cloud Messaging's service base class (the push service is not rebuilt
 * here): a plain Service that hands each message to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /**
     * Nothing here calls this; the library calls it for each incoming message.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
