// Stand-in for Firebase Cloud Messaging's RemoteMessage: reads a message from a Bundle.
// N() is the sender ("from"), O() its notification (null when there is no body).
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public String N() {
        return data.getString("from");
    }

    public Notification O() {
        String body = data.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
