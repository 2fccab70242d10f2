/*
 * Builds the ongoing status-bar notifications for the EyeShield service, both tied to the one
 * channel "my_service" that each method registers on Android O and later. buildNotification adds a
 * stop button and a pause/resume button whose broadcasts go to NotificationBroadcast, with the
 * toggle chosen from the given PlayState. buildRecurringNotification builds the same tappable
 * notification without buttons. Both methods share one channel id, so whichever call first creates
 * the channel fixes its sound and vibration; later calls can only update its name and description.
 */
package com.beldelor.twilight.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.beldelor.twilight.R;
import com.beldelor.twilight.activities.MainActivity;
import com.beldelor.twilight.broadcastrecievers.NotificationBroadcast;
import com.beldelor.twilight.enums.PlayState;

public class NotificationUtil {

    /**
     * Id for posting the notification; posting again under the same id replaces the one shown
     * rather than adding a second.
     */
    public static final int NOTIFICATION_ID = 1338;
    /**
     * Holds the same value as NOTIFICATION_ID.
     */
    public static final int _ID2 = 1338;

    /**
     * content_text fills both the body and the ticker; currentState picks the label and broadcast
     * action of the second button.
     */
    public static Notification buildNotification(Context context, String content_text, PlayState currentState) {
        //create channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The id must match the one given to the builder below; before O channels don't exist,
            // and the builder ignores the id.
            NotificationChannel mChannel = new NotificationChannel(
                    "my_service", "Eye Sheild Overlay", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("This is important for Eye Shield to work");
            NotificationManager mNotificationManager =
                    context.getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);


        }
        //notification builder

        String Action_TEXT = "";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_service");

        //intent for notification activity
        Intent activityIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and hands it the
        // intent instead of stacking a new copy.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingActivityIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //intent for notification stop
        Intent stopIntent = new Intent(context, NotificationBroadcast.class);
        stopIntent.setAction("stop");
        // The stop and play intents share request code 0 and the same receiver, but their
        // differing actions keep the PendingIntents distinct; flags 0 reuses a matching existing
        // one unchanged.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, 0);

        //intent toggling between pause and resume
        Intent playIntent = new Intent(context, NotificationBroadcast.class);
        PendingIntent playPendingIntent = null;

        // The button offers the opposite of the current state: resume shows the pause label and
        // sends "pause", pause shows the resume label and sends "resume". For any other value,
        // including null, the play action is still added with an empty title and no intent.
        if (currentState == PlayState.resume) {
            playIntent.setAction("pause");
            Action_TEXT = context.getString(R.string.pause_notification);
            playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
        } else if (currentState == PlayState.pause) {
            playIntent.setAction("resume");
            Action_TEXT = context.getString(R.string.resume_notification);
            playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent, 0);
        }

        // Icon 0 gives the actions no icon, only their text.
        NotificationCompat.Action actionStop = new NotificationCompat.Action.Builder(0, context.getString(R.string.stop_notification), stopPendingIntent).build();
        NotificationCompat.Action actionPlay = new NotificationCompat.Action(0, Action_TEXT, playPendingIntent);

        //initiate the notification
        builder.setOngoing(true)
                .setContentIntent(pendingActivityIntent)
                .setContentTitle("EyeShield")
                .setContentText(content_text)
                .setSmallIcon(R.drawable.ic_shield)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .addAction(actionStop)
                .addAction(actionPlay)
                .setTicker(content_text);
        // setOngoing keeps the user from swiping the notification away; PRIORITY_MAX only matters
        // below O, where channel importance does not apply.
        return builder.build();
    }


    /**
     * Same notification as buildNotification but without action buttons, on a channel set up to
     * make no sound or vibration.
     */
    public static Notification buildRecurringNotification(Context context, String content_text) {
        //create channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel(
                    "my_service", "Eye Sheild Overlay", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("no sound");
            // The null sound and disabled vibration take effect only if this call is the first to
            // create "my_service".
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            // Overwrites the earlier description, so this text is the one the channel keeps.
            mChannel.setDescription("This is important for Eye Shield to work");
            NotificationManager mNotificationManager =
                    context.getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);


        }
        //notification builder

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_service");

        //intent for notification activity
        Intent activityIntent = new Intent(context, MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingActivityIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        //initiate the notification
        builder.setOngoing(true)
                .setContentIntent(pendingActivityIntent)
                .setContentTitle("EyeShield")
                .setContentText(content_text)
                .setSmallIcon(R.drawable.ic_shield)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setTicker(content_text);
        return builder.build();

    }


}
