/*
 * Checks how the app posts notifications. The push service shows a message only while
 * mainServiceRunning is false. Its getBitmapfromUrl decodes an image served by a local HTTP
 * server, or gives null. The reminder is posted under the same id by both a broadcast receiver and
 * a job service.
 */
package com.beldelor.twilight;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.beldelor.twilight.activities.MainActivity;
import com.beldelor.twilight.broadcastrecievers.NotificationReceiver;
import com.beldelor.twilight.services.MyFirebaseMessagingService;
import com.beldelor.twilight.services.NotificationService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends HostTest {

    /**
     * Wraps the system notification manager in its Robolectric shadow, whose getNotification(id)
     * gives the notification posted under that id, or null.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aPushMessageIsShownOnlyWhileTheFilterServiceIsNotRunning() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = Collections.singletonMap("message", "New presets are here");

        mainServiceRunning(true);
        // The service is built through onCreate only, and onMessageReceived is called directly. No
        // notification under id 0 means the message was dropped.
        service.onMessageReceived(new RemoteMessage("sender", data, null));
        assertNull(notifications().getNotification(0));

        mainServiceRunning(false);
        // This message also has a notification body of "body", yet the expected text is the data's
        // message value.
        service.onMessageReceived(new RemoteMessage("sender", data, "body"));
        Notification notification = notifications().getNotification(0);
        assertEquals("New presets are here", notificationText(notification));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onNewToken("token");
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessageService").stream()
                .anyMatch(log -> log.msg.equals("New token received")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void getBitmapfromUrlDecodesAServedImageAndGivesNullOnFailure() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port on the loopback address. That port is read back
        // below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path is served. /missing.png matches no context and gets a 404, and "not a
        // url" fails before any request; both cases are expected to give null.
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            Bitmap bitmap = service.getBitmapfromUrl(base + "/icon.png");
            assertEquals(3, bitmap.getWidth());
            assertEquals(2, bitmap.getHeight());
            assertNull(service.getBitmapfromUrl(base + "/missing.png"));
            assertNull(service.getBitmapfromUrl("not a url"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theReminderIsPostedByItsBroadcastAndByItsJob() {
        app.sendBroadcast(new Intent(app, NotificationReceiver.class));
        // The broadcast reaches the receiver only when the main looper runs its queued work.
        shadowOf(getMainLooper()).idle();
        assertReminder(notifications().getNotification(1338));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // startCommand calls onStartCommand, which in the JobService here runs onStartJob at once.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        assertReminder(notifications().getNotification(1338));
    }

    private void assertReminder(Notification notification) {
        assertEquals(app.getString(R.string.notificationteasetext), notificationText(notification));
        assertTrue(notification.actions == null || notification.actions.length == 0);
    }
}
