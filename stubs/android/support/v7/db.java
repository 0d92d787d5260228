// Stand-in for the support library's NotificationCompat (called db here): its builder (c) hands
// on to android.app.Notification.Builder.
package android.support.v7;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class db {
    public static class c {
        private final Notification.Builder builder;

        public c(Context context) {
            builder = new Notification.Builder(context);
        }

        /** setSmallIcon. */
        public c a(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        /** setContentText. */
        public c b(CharSequence contentText) {
            builder.setContentText(contentText);
            return this;
        }

        /** setAutoCancel. */
        public c a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setSound. */
        public c a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** setContentIntent. */
        public c a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        /** build. */
        public Notification b() {
            return builder.build();
        }
    }
}
