/*
 * Turns the notification part of each incoming push into a local notification whose tap opens
 * MoreApp.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Below API 19 (KitKat), incoming messages produce no notification at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Only the notification part is read; a data-only message has none and shows nothing.
            RemoteMessage.Notification notification =remoteMessage.getNotification();
            if (notification != null) {
                sendNotification(notification.getBody());
            }
        }

    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MoreApp.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire only once, and with request code 0 every
        // notification shares the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // No title is set, so the notification carries only the message body, which may be null if
        // the push had none.
        Notification.Builder notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_foreground);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        assert notificationManager != null;
        // The fixed id 0 means each new message replaces the previous notification, so only the
        // latest one stays shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
