// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service whose callbacks do
// nothing; the push host calls onMessageReceived with a message and onNewToken with a token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
