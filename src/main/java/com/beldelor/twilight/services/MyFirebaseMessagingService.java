/*
 * Receives Firebase Cloud Messaging pushes and shows the data field "message" as a local
 * notification, but only when MainService is not running. sendNotification makes sure the
 * "default" channel exists on Android O and later, then posts a notification that opens
 * MainActivity on tap. getBitmapfromUrl downloads and decodes an image over HttpURLConnection, and
 * onNewToken only logs that a token arrived.
 */
package com.beldelor.twilight.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.beldelor.twilight.R;
import com.beldelor.twilight.activities.MainActivity;
import com.beldelor.twilight.utils.ServiceUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // The data and notification payloads are logged only.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());

        }

        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // get returns null when the data payload has no "message" key, and that null becomes the
        // notification text.
        String message = remoteMessage.getData().get("message");

        // A notification is posted only when ServiceUtil.isServiceAlive reports MainService as not
        // running.
        boolean isServiceActive = ServiceUtil.isServiceAlive(this,MainService.class);

            if(!isServiceActive){
                sendNotification(message);
            }

    }

    private void sendNotification(String message) {

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // From Android O on, a notification needs a registered channel; the builder below uses the
        // same "default" ID, and creating an existing channel again is allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            String CHANNEL_ID = "default";
            CharSequence name = "YOUR_CHANNEL_NAME";
            String Description = "YOUR_NOTIFICATION_CHANNEL_DISCRIPTION";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            // Register the channel

            mNotifyMgr.createNotificationChannel(mChannel);

        }

        // setAutoCancel removes the notification when the user taps it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.drawable.ic_shield)
                .setContentTitle("EyeShield")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setAutoCancel(true);

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 4 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent pi = PendingIntent.getActivity(this, 4, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pi);
        // ID 0 is fixed, so each new message replaces the previous notification instead of adding
        // another.
        mNotifyMgr.notify(0, mBuilder.build());

    }

    /**
     * On any exception it prints the stack trace and returns null; decodeStream also returns null
     * for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onNewToken(String s) {
        // The token itself is not logged
        Log.e(TAG, "New token received");

    }
}
