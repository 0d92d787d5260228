/*
 * Logs each refreshed messaging token under the "Constraints" tag, then passes the token to
 * sendTokenToServer.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        Log.d("Constraints", "Refreshed token");
        sendTokenToServer(s);
    }

    private void sendTokenToServer(String s) {
    }
}
