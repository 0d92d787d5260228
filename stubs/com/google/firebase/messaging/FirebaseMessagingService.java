// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service whose callbacks do
// nothing; the push host calls a(afc) with a message and b(String) with a token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.afc;

public class FirebaseMessagingService extends Service {
    /** onMessageReceived. */
    public void a(afc message) {
    }

    /** onNewToken. */
    public void b(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
