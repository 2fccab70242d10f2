/*
 * Tests MainService directly. Each test creates the service from saved levels in Settings and
 * reads its three tint layers from the window manager, bottom to top: warmth, red and black,
 * matching the keys warmval, redval and blackval. The foreground notification's Stop and Pause
 * buttons, the timer's alarms, a boot broadcast and EventBus posts then drive the service. Each
 * test checks the resulting layers, preferences and notification.
 */
package com.beldelor.twilight;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CompoundButton;

import com.beldelor.twilight.activities.MainActivity;
import com.beldelor.twilight.broadcastrecievers.PauseAlarmReceiver;
import com.beldelor.twilight.services.MainService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainServiceTest extends HostTest {

    /** The filter's layers in the window manager, bottom to top. */
    static List<View> overlays(Context context) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        // Only views of exactly class View count as layers, and subclasses are left out.
        return windows.getViews().stream().filter(view -> view.getClass() == View.class).collect(Collectors.toList());
    }

    /** A layer's tint. */
    static int color(View view) {
        // Throws ClassCastException if the background is not a ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private void send(PendingIntent intent) throws PendingIntent.CanceledException {
        intent.send();
        // Idling delivers the broadcast the PendingIntent sends, and any work it posts, before the
        // checks run.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theServiceTintsThreeLayersAndPostsItsNotification() {
        settings().edit().putInt("redval", 20).putInt("blackval", 5).putInt("warmval", 100).commit();
        MainService service = Robolectric.buildService(MainService.class).create().get();

        // The service runs in the foreground under notification id 1338.
        assertEquals(1338, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notificationruntext), notificationText(notification));
        // Action 0 is Stop and action 1 is Pause, and the other tests reach the buttons by these
        // indexes.
        assertEquals("Stop", notification.actions[0].title.toString());
        assertEquals("Pause", notification.actions[1].title.toString());
        List<View> layers = overlays(service);
        assertEquals(3, layers.size());
        assertEquals(Color.parseColor("#aaA88915"), color(layers.get(0)));
        // redval 20 gives alpha 30, which is 0x1e, the same 1.5 times rule the slider test in
        // MainActivityTest checks.
        assertEquals(Color.parseColor("#1eff0000"), color(layers.get(1)));
        assertEquals(Color.parseColor("#0a000000"), color(layers.get(2)));
        // A posted preset number gives that preset's fixed tints.
        EventBus.getDefault().post(3);
        // The checks follow the post directly, so the service has handled the post by the time it
        // returns.
        assertEquals(Color.parseColor("#5dA88915"), color(layers.get(0)));
        assertEquals(Color.parseColor("#16ff0000"), color(layers.get(1)));
        assertEquals(Color.parseColor("#3c000000"), color(layers.get(2)));
    }

    @Test
    public void theNotificationPausesAndResumesTheFilter() throws Exception {
        settings().edit().putBoolean("filterrunning", true).commit();
        MainService service = Robolectric.buildService(MainService.class).create().get();

        // Pause removes all three layers, clears filterrunning, and switches the notification's
        // text and second button to the paused state.
        send(shadowOf(service).getLastForegroundNotification().actions[1].actionIntent);
        assertTrue(overlays(service).isEmpty());
        assertFalse(settings().getBoolean("filterrunning", true));
        Notification paused = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notificationpausetext), notificationText(paused));
        assertEquals("Resume", paused.actions[1].title.toString());

        // Resume adds the three layers back, sets filterrunning and restores the running text.
        send(paused.actions[1].actionIntent);
        assertEquals(3, overlays(service).size());
        assertTrue(settings().getBoolean("filterrunning", false));
        assertEquals(app.getString(R.string.notificationruntext), notificationText(shadowOf(service).getLastForegroundNotification()));
    }

    @Test
    public void theTimersAlarmsPauseAndResumeTheRunningFilter() {
        settings().edit().putBoolean("filterrunning", true).commit();
        mainServiceRunning(true);
        MainService service = Robolectric.buildService(MainService.class).create().get();
        MainActivity activity = launch().get();
        // Turning the timer on arms the start and pause alarms that this test then fires.
        activity.findViewById(R.id.timerSwitch).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        ShadowAlarmManager.ScheduledAlarm start = null;
        ShadowAlarmManager.ScheduledAlarm pause = null;
        // The alarms are told apart by the receiver each intent targets, and whichever is not the
        // pause receiver is the start alarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(PauseAlarmReceiver.class.getName())) {
                pause = alarm;
            } else {
                start = alarm;
            }
        }
        // Firing the pause alarm removes the layers, and the screen's switch follows and shows
        // off.
        alarms.fireAlarm(pause);
        shadowOf(getMainLooper()).idle();
        assertTrue(overlays(service).isEmpty());
        assertFalse(((CompoundButton) activity.findViewById(R.id.onOff)).isChecked());
        // Firing the start alarm brings back both the layers and the switch.
        alarms.fireAlarm(start);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, overlays(service).size());
        assertTrue(((CompoundButton) activity.findViewById(R.id.onOff)).isChecked());
    }

    @Test
    public void stopFromTheNotificationEndsTheFilterAndTheScreen() throws Exception {
        settings().edit().putBoolean("filterrunning", true).putBoolean("bootfilter", true).commit();
        mainServiceRunning(true);
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        MainActivity activity = launch().get();

        // Stop clears bootfilter, finishes the open screen and asks the system to stop
        // MainService.
        send(shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent);
        assertFalse(settings().getBoolean("bootfilter", true));
        assertTrue(activity.isFinishing());
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Under Robolectric, stopService only records the request, so the service is destroyed by
        // hand. Destroying it takes its layers off the screen.
        service.destroy();
        assertTrue(overlays(service.get()).isEmpty());
    }

    @Test
    public void afterABootTheFilterStartsAgainOnlyWhenTheBoxIsChecked() {
        // bootfilter is true but onBootStart is not set, so the first boot broadcast starts
        // nothing.
        settings().edit().putBoolean("bootfilter", true).commit();
        MainActivity activity = launch().get();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        // Checking the reboot box saves onBootStart. With both flags set, the next boot broadcast
        // starts MainService and sets filterrunning.
        activity.findViewById(R.id.rebootcheckbox).performClick();
        assertTrue(settings().getBoolean("onBootStart", false));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(settings().getBoolean("filterrunning", false));
    }
}
