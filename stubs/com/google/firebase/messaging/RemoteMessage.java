// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message with an optional notification
// part. The push host makes it and hands it to the service.
package com.google.firebase.messaging;

/**
 * Only the notification is kept; Firebase's message also carries data, a sender and an ID.
 */
public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        /** The body text. */
        public String getBody() {
            return body;
        }
    }
}
