// Stand-in for Firebase Cloud Messaging's RemoteMessage (called afc here): a message with an
// optional notification part (a). The push host makes it and hands it to the service.
package android.support.v7;

public class afc {
    private final a notification;

    public afc(a notification) {
        this.notification = notification;
    }

    /** The notification part, or null for a data-only message. */
    public a a() {
        return notification;
    }

    /** RemoteMessage.Notification. */
    public static class a {
        private final String body;

        public a(String body) {
            this.body = body;
        }

        /** The body text. */
        public String a() {
            return body;
        }
    }
}
