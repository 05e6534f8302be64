// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain service; no message
// arrives unless someone calls onMessageReceived(...) directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each received message; empty here. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
