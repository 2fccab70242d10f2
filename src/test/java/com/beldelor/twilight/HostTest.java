/*
 * Base for the Robolectric tests. Before each test it resets process-wide state that would
 * otherwise carry over from the previous test. It also offers helpers to read the Settings
 * preferences, fake the services the system reports, read a notification's text and start
 * MainActivity. Subclasses seed settings() and call mainServiceRunning before launch(), because
 * the screen reads both when it starts.
 */
package com.beldelor.twilight;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beldelor.twilight.activities.MainActivity;
import com.beldelor.twilight.services.MainService;
import com.google.firebase.database.FirebaseDatabase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the system's sounds, running services and a fresh event bus and
 * database, which live in static fields across tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // With the default instance dropped, the next getDefault() builds a new bus, so
        // subscribers left from an earlier test hear nothing.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Every media source gets fixed info, so a player the app creates does not fail on an
        // unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Clears everything under root, such as suggestions stored by an earlier test.
        FirebaseDatabase.getInstance().getReference("root").setValue(null);
    }

    protected SharedPreferences settings() {
        return app.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /** The system's list of running services: MainService or none. */
    protected void mainServiceRunning(boolean running) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, MainService.class);
            services.add(info);
        }
        // ServiceUtil.isServiceAlive matches this list by class name, so the MainService entry
        // reads as running and the empty list reads as stopped.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    protected static String notificationText(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Starts the app the way the launcher does. */
    protected ActivityController<MainActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }
}
