// Stand-in for Firebase Cloud Messaging's RemoteMessage: reads a message from a Bundle.
// getFrom() is the sender ("from"), getNotification() its notification (null when there is no body).
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public String getFrom() {
        return data.getString("from");
    }

    public Notification getNotification() {
        String body = data.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
