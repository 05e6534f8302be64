/*
 * Receives Firebase Cloud Messaging messages. When a message carries a notification payload, its
 * body is shown as a local notification that opens MainActivity. onMessageReceived logs the sender
 * and hands the body to sendNotification, which builds and posts the notification.
 */
package com.fenvetia.christmasphotoframe.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvetia.christmasphotoframe.MainActivity;
import com.fenvetia.christmasphotoframe.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        // CLEAR_TOP closes any activities above an existing MainActivity instead of stacking a new
        // one on top of them.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once. Every call reuses request code
        // 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(getResources().getString(R.string.all_app_name));
        notificationBuilder.setContentText(messageBody);
        // Tapping the notification also removes it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is always 0, so each new message replaces a notification still
        // showing from an earlier one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Firebase calls this for notification messages only while the app is in the foreground. In
     * the background the system tray shows them itself.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseService", "From: " + remoteMessage.getFrom());

        // A message with only a data payload has no notification to show.
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseService", "Notification Message Body: " + remoteMessage.getNotification().getBody());

            sendNotification(remoteMessage.getNotification().getBody());
        }
    }
}
