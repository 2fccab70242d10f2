/*
 * Drives MainActivity through Robolectric the way a user would. Each test seeds the Settings
 * preferences and the reported services, launches the screen and clicks its controls. It then
 * checks the views, the saved preferences, the started or stopped services, the scheduled alarms
 * and the dialogs. Some tests also build a live MainService and read its overlay layers through
 * MainServiceTest's helpers, so a control's effect on the filter is checked end to end.
 */
package com.beldelor.twilight;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beldelor.twilight.activities.MainActivity;
import com.beldelor.twilight.broadcastrecievers.PauseAlarmReceiver;
import com.beldelor.twilight.broadcastrecievers.StartAlarmReceiver;
import com.beldelor.twilight.more_apps.MoreAppsActivity;
import com.beldelor.twilight.services.MainService;
import com.facebook.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends HostTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SwitchCompat onOff(Activity activity) {
        return activity.findViewById(R.id.onOff);
    }

    /**
     * Throws ClassCastException when the latest dialog is some other kind, such as the time
     * picker.
     */
    private static MaterialDialog latestMaterialDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void openingTheAppShowsWhatWasSaved() {
        // Preset 2 is Browsing, as the picks table below maps it, so only the browser image
        // carries the highlight background.
        settings().edit().putInt("redval", 12).putInt("blackval", 34).putInt("warmval", 56)
                .putBoolean("onBootStart", true).putInt("selectedlayout", 2)
                .putBoolean("timeSwitchEnable", true).putBoolean("filterrunning", true).commit();
        mainServiceRunning(true);

        MainActivity activity = launch().get();

        assertEquals(12, ((SeekBar) activity.findViewById(R.id.intensityseekbar)).getProgress());
        assertEquals(34, ((SeekBar) activity.findViewById(R.id.brightnessseekbar)).getProgress());
        assertEquals(56, ((SeekBar) activity.findViewById(R.id.warmthseekbar)).getProgress());
        assertEquals("12%", text(activity, R.id.intensitypercent));
        assertEquals("34%", text(activity, R.id.brightnesspercent));
        assertEquals("56%", text(activity, R.id.warmthpercent));
        assertTrue(((CheckBox) activity.findViewById(R.id.rebootcheckbox)).isChecked());
        assertNotNull(activity.findViewById(R.id.browser).getBackground());
        assertNull(activity.findViewById(R.id.reader).getBackground());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.timerSwitch)).isChecked());
        // No start or pause time is saved here, so these labels show the defaults, 10:30pm and
        // 07:30am.
        assertEquals("Start : 10:30pm", text(activity, R.id.startTimeText));
        assertEquals("Pause : 07:30am", text(activity, R.id.endTimeText));
        // Both conditions hold here: MainService is reported running and filterrunning is true.
        // The next test shows that either one alone leaves the switch off.
        assertTrue(onOff(activity).isChecked());
        // The banner sits in its container and its listener hears the outcome.
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The 90 dp banner leaves the controls their room on the screen.
        assertEquals(Math.round(90 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
        View slider = activity.findViewById(R.id.intensityseekbar);
        Rect shown = new Rect();
        assertTrue(slider.getGlobalVisibleRect(shown));
        assertTrue(shown.height() > 0);
        // The slider's whole height is on screen, so the banner does not cover it.
        assertEquals(slider.getHeight(), shown.height());
        // The banner's load fails here, and the test expects the listener to log the No fill error
        // under tag MainA.
        assertTrue(ShadowLog.getLogsForTag("MainA").stream().anyMatch(log -> log.msg.equals("Error: No fill")));
    }

    @Test
    public void theSwitchShowsOffUnlessTheServiceRunsAndTheFilterIsOn() {
        settings().edit().putBoolean("filterrunning", true).commit();
        // filterrunning alone, with no service reported, is not enough.
        assertFalse(onOff(launch().get()).isChecked());
        settings().edit().putBoolean("filterrunning", false).commit();
        mainServiceRunning(true);
        // A reported service alone, with filterrunning false, is not enough either.
        assertFalse(onOff(launch().get()).isChecked());
    }

    @Test
    public void turningOnWithoutThePermissionAsksForItFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = launch().get();
        SwitchCompat onOff = onOff(activity);

        onOff.performClick();
        assertEquals("Enable EyeSheild", latestMaterialDialog().getTitleView().getText().toString());
        // Declining the explanation dialog leaves the switch off and requests nothing.
        latestMaterialDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(onOff.isChecked());

        onOff.performClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The permission screen is opened for a result under this request code, and the result
        // below is delivered against that request.
        assertEquals(478, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The package: URI points the overlay settings at this app only.
        assertEquals("package:com.beldelor.twilight", request.intent.getDataString());
        // Coming back cancelled, without the permission, leaves the switch off and starts no
        // service.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(onOff.isChecked());
        assertNull(shadowOf(app).getNextStartedService());

        onOff.performClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        // The permission is granted before the result is delivered, so the check made when the
        // result arrives finds it and MainService starts.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void turningOnWithThePermissionStartsTheFilterAndWarnsUntilGotIt() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = launch().get();

        onOff(activity).performClick();
        // With the permission already granted, the warning appears and the filter starts at once,
        // without waiting for the dialog.
        MaterialDialog headsUp = latestMaterialDialog();
        assertEquals("Warning", headsUp.getTitleView().getText().toString());
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(settings().getBoolean("filterrunning", false));
        // bootfilter records that the filter was on, which BootReceiver also needs after a reboot.
        assertTrue(settings().getBoolean("bootfilter", false));

        // Got it dismisses the warning, and the later turn-on shows no new dialog.
        headsUp.getActionButton(DialogAction.POSITIVE).performClick();
        // A live service is built so its layers can be read once the preset changes, because under
        // Robolectric startService only records the intent.
        MainService service = Robolectric.buildService(MainService.class).create().get();
        onOff(activity).performClick();
        // The second click turns the filter off and clears filterrunning.
        assertFalse(settings().getBoolean("filterrunning", true));
        // A preset picked while the filter is off is what the filter shows when it comes back.
        activity.findViewById(R.id.gamer).performClick();
        // Reports the service as running, as it would be once started.
        mainServiceRunning(true);
        onOff(activity).performClick();
        // Still the same dialog object, so no warning was shown again after Got it.
        assertSame(headsUp, ShadowDialog.getLatestDialog());
        assertTrue(settings().getBoolean("filterrunning", false));
        // Layer 1 is the red tint, and this is the Gaming preset's value, the same one
        // MainServiceTest expects after posting 3.
        assertEquals(Color.parseColor("#16ff0000"),
                MainServiceTest.color(MainServiceTest.overlays(service).get(1)));
    }

    @Test
    public void aSliderShowsRecoloursSavesAndClearsThePreset() throws InterruptedException {
        // A running filter with preset 1, Reading, selected, so moving a slider has a layer to
        // recolour and a preset to clear.
        settings().edit().putBoolean("filterrunning", true).putInt("selectedlayout", 1).commit();
        mainServiceRunning(true);
        MainService service = Robolectric.buildService(MainService.class).create().get();
        MainActivity activity = launch().get();
        SeekBar intensity = activity.findViewById(R.id.intensityseekbar);

        long now = SystemClock.uptimeMillis();
        // A tap at the horizontal middle, 5 px down, lands about halfway along the bar, so the
        // progress is above zero.
        float x = intensity.getWidth() / 2f;
        intensity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        intensity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 5, 0));
        // Runs the work the touch posted to the main thread before anything is read.
        shadowOf(getMainLooper()).idle();

        int value = intensity.getProgress();
        assertTrue(value > 0);
        assertEquals(value + "%", text(activity, R.id.intensitypercent));
        View red = MainServiceTest.overlays(service).get(1);
        // The red layer's alpha is 1.5 times the value, written in hex before ff0000. For example,
        // value 50 gives 75, which is 0x4b, so the tint is #4bff0000.
        assertEquals(Color.parseColor("#" + Integer.toHexString((int) (1.5f * value)) + "ff0000"),
                MainServiceTest.color(red));
        assertNull(activity.findViewById(R.id.reader).getBackground());
        // Moving a slider drops the preset: no image is highlighted and selectedlayout is saved as
        // 0.
        assertEquals(0, settings().getInt("selectedlayout", -1));
        // The saved value may land after the screen updates, so this polls every 20 ms, at most 50
        // times, about one second in all.
        for (int wait = 0; wait < 50 && settings().getInt("redval", -1) != value; wait++) {
            Thread.sleep(20);
        }
        assertEquals(value, settings().getInt("redval", -1));
    }

    @Test
    public void presetsSetTheirValuesByImageOrCard() {
        MainActivity activity = launch().get();
        SeekBar intensity = activity.findViewById(R.id.intensityseekbar);
        SeekBar brightness = activity.findViewById(R.id.brightnessseekbar);
        SeekBar warmth = activity.findViewById(R.id.warmthseekbar);
        // Indexed by preset number minus one, so images[preset - 1] is that preset's image.
        int[] images = {R.id.reader, R.id.browser, R.id.gamer};
        // view, preset, intensity, brightness, warmth; the Gaming image is followed by the Browsing card
        int[][] picks = {
                {R.id.reader, 1, 10, 80, 60}, {R.id.browser, 2, 15, 30, 55}, {R.id.gamer, 3, 15, 60, 15},
                {R.id.browsing_layout, 2, 15, 30, 55}, {R.id.reading_layout, 1, 10, 80, 60},
                {R.id.gaming_layout, 3, 15, 60, 15}};
        // Each pick checks the saved preset, all three sliders, the brightness label and the saved
        // warmth, and that only the picked preset's image is highlighted.
        for (int[] pick : picks) {
            activity.findViewById(pick[0]).performClick();
            assertEquals(pick[1], settings().getInt("selectedlayout", 0));
            assertEquals(pick[2], intensity.getProgress());
            assertEquals(pick[3], brightness.getProgress());
            assertEquals(pick[4], warmth.getProgress());
            assertEquals(pick[3] + "%", text(activity, R.id.brightnesspercent));
            assertEquals(pick[4], settings().getInt("warmval", 0));
            for (int preset = 1; preset <= 3; preset++) {
                assertEquals(preset == pick[1], activity.findViewById(images[preset - 1]).getBackground() != null);
            }
        }

        // The last pick was Gaming, so clicking Gaming again keeps the hand-set 99 rather than
        // reapplying the preset's 15.
        intensity.setProgress(99);
        activity.findViewById(R.id.gamer).performClick();
        assertEquals(99, intensity.getProgress());

        // A new launch restores the highlight from the saved selectedlayout, which is 3.
        MainActivity restarted = launch().get();
        assertNotNull(restarted.findViewById(R.id.gamer).getBackground());
        assertNull(restarted.findViewById(R.id.browser).getBackground());
    }

    @Test
    public void theTimerSwitchArmsAndCancelsTwoDailyAlarms() {
        MainActivity activity = launch().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // While the timer is off, the time labels are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.startTimeText).getVisibility());

        activity.findViewById(R.id.timerSwitch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.endTimeText).getVisibility());
        assertEquals("Start : 10:30pm", text(activity, R.id.startTimeText));
        Map<Integer, String> armed = new HashMap<>();
        // Both alarms repeat daily. Mapping request code to receiver checks that 11 starts the
        // filter and 12 pauses it, and that nothing else is armed.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            armed.put(shadowOf(alarm.operation).getRequestCode(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(StartAlarmReceiver.class.getName(), armed.get(11));
        assertEquals(PauseAlarmReceiver.class.getName(), armed.get(12));
        assertEquals(2, armed.size());
        assertTrue(settings().getBoolean("timeSwitchEnable", false));

        activity.findViewById(R.id.timerSwitch).performClick();
        // Switching the timer off cancels both alarms and hides the labels again.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.startTimeText).getVisibility());
        assertFalse(settings().getBoolean("timeSwitchEnable", true));
    }

    @Test
    public void aPickedTimeIsShownSavedAndArmed() {
        // The timer is on at launch, so the time labels are shown and can be clicked.
        settings().edit().putBoolean("timeSwitchEnable", true).commit();
        MainActivity activity = launch().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // the time's text, its saved hour and minute, the picked hour and minute, its label, its alarm's request code
        Object[][] picks = {{R.id.startTimeText, "starthourtime", "startminutetime", 6, 5, "Start : 06:05am", 11},
                {R.id.endTimeText, "endhourtime", "endminutetime", 0, 15, "Pause : 12:15am", 12}};
        for (Object[] pick : picks) {
            activity.findViewById((int) pick[0]).performClick();
            // Runs the click's posted work so the time picker is showing.
            shadowOf(getMainLooper()).idle();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime((int) pick[3], (int) pick[4]);
            // Confirming the picker is what applies the time, because updateTime only moves the
            // picker.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Single digits are zero-padded and hour 0 reads as 12am, so 6:05 shows 06:05am and
            // 0:15 shows 12:15am.
            assertEquals(pick[5], text(activity, (int) pick[0]));
            assertEquals(pick[3], settings().getInt((String) pick[1], -1));
            assertEquals(pick[4], settings().getInt((String) pick[2], -1));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertEquals(pick[6], shadowOf(alarm.operation).getRequestCode());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // The alarm is set for the picked hour and minute in the default time zone.
            assertEquals(pick[3], at.get(Calendar.HOUR_OF_DAY));
            assertEquals(pick[4], at.get(Calendar.MINUTE));
            // the next such time: a time already past today is armed for tomorrow
            assertTrue(alarm.triggerAtTime > Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * Runs the menu item's action as a tap in the drawer would, without opening the drawer.
     */
    private static void pick(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static void settle(DrawerLayout drawer) {
        // Lets the drawer's animation run for a second. computeScroll then finishes any settle
        // still in progress, and the last idle runs whatever that posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theDrawerIconOpensItAndBackClosesIt() {
        MainActivity activity = launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        activity.findViewById(R.id.drawericon).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open closes it and keeps the screen. Only a second Back finishes
        // the screen.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerStopEndsTheServiceAndTheScreen() {
        settings().edit().putBoolean("bootfilter", true).commit();
        mainServiceRunning(true);
        MainActivity activity = launch().get();

        // Stop in the drawer stops MainService, clears bootfilter so a reboot does not restart the
        // filter, and finishes the screen.
        pick(activity, R.id.nav_stop);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(settings().getBoolean("bootfilter", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerLinksOpenTheStoreShareAndMoreApps() {
        MainActivity activity = launch().get();

        pick(activity, R.id.nav_rateus);
        // Rate opens the store's market: link for this package.
        assertEquals("market://details?id=com.beldelor.twilight", shadowOf(activity).getNextStartedActivity().getDataString());
        pick(activity, R.id.nav_upgrade);
        assertEquals("market://details?id=com.example.eyeshield.nightmode.eyeprotector.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        pick(activity, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.install_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the string resource followed by the package name and two newlines.
        assertEquals(app.getString(R.string.send_app_string) + "com.beldelor.twilight\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
        pick(activity, R.id.nav_apps);
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheWebPageWithoutAStoreApp() {
        MainActivity activity = launch().get();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.beldelor.twilight"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the web link resolves here, so the market: link fails
        // and Rate falls back to the web page.
        shadowOf(app).checkActivities(true);

        pick(activity, R.id.nav_rateus);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void suggestionsAreStoredOnlineAndRefusedOffline() {
        MainActivity activity = launch().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is kept so it can be restored. With no active network,
        // NetworkUtil.isConnected returns false.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick(activity, R.id.nav_comment);
        assertEquals("You are not connected to internet", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online, Comment opens an input dialog, and confirming it stores the text and shows the
        // thank-you toast.
        pick(activity, R.id.nav_comment);
        MaterialDialog dialog = latestMaterialDialog();
        dialog.getInputEditText().setText("A softer red, please");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Thank you for feedback!", ShadowToast.getTextOfLatestToast());

        List<String> stored = new ArrayList<>();
        // setUpHost cleared root, so the only child under root/suggestions is the one just sent.
        FirebaseDatabase.getInstance().getReference("root/suggestions").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    stored.add(child.getValue(String.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the listener's callback before the list is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("A softer red, please"), stored);
    }

    @Test
    public void theRateDialogComesFromTheFifthLaunchThreeDaysOn() {
        // The first launch records first_launch_time, which the next line moves back three days.
        launch();
        // The host's clock moves three days on.
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
        for (int i = 2; i <= 4; i++) {
            launch();
        }
        // Launches two to four are too few, so no dialog shows yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The fifth launch, three days after the first, shows the rate dialog.
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.rate_description), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.rate_now), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button is pressed and the looper idled so the dialog can act on that
        // choice.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        launch();
        // Still the same dialog, so the launch after the negative button shows no new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
