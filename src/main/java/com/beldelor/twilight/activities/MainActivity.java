/*
 * Runs the main screen of a screen-overlay filter: it turns the filter on and off, tunes its three
 * levels, applies three presets and schedules a daily start time and pause time. Seek bar moves,
 * preset taps and the on/off switch post OverlayValue and PlayState events on the default
 * EventBus. PreferenceHandler stores the levels, the chosen preset, the running flags and the
 * timer times, so onCreate can rebuild the screen from them. The activity subscribes to that same
 * bus between onStart and onStop, so PlayState events keep filterRunning and the switch in step,
 * whether this class posts them or another poster does. The start and pause alarms use request
 * codes 11 and 12, shared by the methods that set them and the methods that cancel them. A nested
 * dialog fragment collects the timer times, and the navigation drawer handles stop, rating,
 * sharing, feedback and store entries.
 */
package com.beldelor.twilight.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beldelor.twilight.R;
import com.beldelor.twilight.broadcastrecievers.PauseAlarmReceiver;
import com.beldelor.twilight.broadcastrecievers.StartAlarmReceiver;
import com.beldelor.twilight.enums.Overlay;
import com.beldelor.twilight.enums.PlayState;
import com.beldelor.twilight.enums.Stop;
import com.beldelor.twilight.more_apps.MoreAppsActivity;
import com.beldelor.twilight.prefs.PreferenceHandler;
import com.beldelor.twilight.services.MainService;
import com.beldelor.twilight.services.NotificationService;
import com.beldelor.twilight.utils.NetworkUtil;
import com.beldelor.twilight.utils.NotificationUtil;
import com.beldelor.twilight.utils.OverlayValue;
import com.beldelor.twilight.utils.PreGenValues;
import com.beldelor.twilight.utils.ServiceUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kobakei.ratethisapp.RateThisApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Main Activity
 * <p>
 * <Functionalities>
 * Handles main overlay service
 * Contains filter adjusting seekbars
 * By default Pre defined overlays:-
 * 1.Reading
 * 2.Browsing
 * 3.Gaming
 * User can change overlay preference via Seekbars
 * Handles shared preferences
 * Handles UI Initialisations
 * Checks service alive or Dead before initialising filter
 * Handles Navigation Drawer
 * Contains Timer Service
 * Contains Job Dispatcher for scheduling tasks
 * Handles windows level permissions
 * Handles banner ad
 */

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /*TAG*/
    private final String TAG = "MainActivity";
    /*Switch to enable or disable filter*/
    private SwitchCompat onOffSwitch;
    /*Switch to enable or disable Timer*/
    private SwitchCompat timerSwitch;
    /**
     * Shared by turnOn, turnOff and FabClick. They all post under NOTIFICATION_ID, so each run or
     * pause notice replaces the previous one instead of stacking.
     */
    private NotificationManager mNotificationManager;
    /*Shared pref handler*/
    private PreferenceHandler preferenceHandler;
    /*filter value initialised, default 0*/
    private int initialRed, initialBlack, initialWarm;
    /*checkbox to resume the filter after a reboot*/
    private CheckBox resumeOnReboot;
    /*imageview to open navigation drawer*/
    private ImageView drawerIcon;
    /*navigation drawer*/
    private DrawerLayout drawer;
    /*customs seekbars for each settings*/
    private SeekBar intensitySeekbar, brightnessSeekbar, warmthSeekbar;
    /*showed above every seekbar*/
    private TextView intensitypercent, brightnesspercent, warmthpercent;
    /*Adjusts overlay values based on this boolean value*/
    private boolean filterRunning;
    /*image views of the Reading, Browsing and Gaming presets*/
    private ImageView readingImage, browsingImage, gamingImage;
    /*enables each settings on button click*/
    private LinearLayout readingLayout, browsingLayout, gamingLayout;
    /*denotes which preset is enabled, 0 for none*/
    private int currentSelectedLayout = 0;
    /*Text views to show and adjust filter timings*/
    private TextView startTimeTextView, endTimeTextView, enableTimeTextView;
    /**
     * Banner built in initBanner and added to the banner_container layout; its listener only
     * writes to the log.
     */
    private AdView adView;
    /**
     * Set in onCreate before init(), so every listener attached later can log events; most calls
     * pass an empty Bundle or one holding a Time string.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read by the analytics handlers, which format its time with mdformat for their Time
     * parameters.
     */
    Calendar calendar;
    /**
     * The HH:mm:ss pattern gives 24-hour text such as 21:05:09.
     */
    SimpleDateFormat mdformat;


    /**
     * Order matters here. init() looks up the views that initListeners and initPrefs use.
     * initListeners attaches the seek bar and checkbox listeners before initPrefs restores their
     * values, so those setters already run the listeners. initTimer reads preferenceHandler, which
     * initPrefs creates, so it has to come after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call in init().
        setContentView(R.layout.activity_main);
        /*
         * Enables vector drawables for SDK < 21
         * */
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Subscribes this install to the messaging topic named all, so messages sent to that topic
        // reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        calendar = Calendar.getInstance();
        mdformat = new SimpleDateFormat("HH:mm:ss");
        Bundle params = new Bundle();
        // Logs an event named onCreate with an empty Bundle each time the activity is created,
        // including recreation after a configuration change.
        mFirebaseAnalytics.logEvent("onCreate", params);
        init();
        initBanner();
        initListeners();
        initPrefs();
        initTimer();
        initRating();
    }

    /**
     * Called from turnOn. The warning shows only while showHeadsUp() returns true, and only the
     * positive button clears that flag. Closing the dialog any other way leaves the flag set, so
     * the warning comes back on the next turnOn.
     */
    private void showHeadsUpDialog() {
        if (preferenceHandler.showHeadsUp()) {
            new MaterialDialog.Builder(this)
                    .title("Warning")
                    .content("Some apps may not work properly while using this app, such as hotspot. Please make sure you pause Eye Shield when you face such an issue.")
                    .positiveText("Got it")
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        preferenceHandler.setShowHeadsUp(false);
                    })
                    .show();
        }
    }

    /**
     * Builds a 90 dp tall banner and adds it to its container before loading it. The listener's
     * four callbacks only write to the log, so a failed load changes nothing else on screen.
     */
    private void initBanner() {
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                log("Error: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                log("AdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                log("onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                log("onLoggingImpression");
            }
        });
        // Loading runs asynchronously; the listener above reports the outcome.
        adView.loadAd();
    }

    /**
     * The two Config numbers are the days-since-install and launch-count thresholds for the rating
     * prompt, and its title, message and button texts come from string resources. init must run
     * before onCreate, which counts this launch, and showRateDialogIfNeeded shows the prompt only
     * once both thresholds are met.
     */
    private void initRating() {
        RateThisApp.Config config = new RateThisApp.Config(3, 5);
        config.setTitle(R.string.rate_title);
        config.setMessage(R.string.rate_description);
        config.setYesButtonText(R.string.rate_now);
        config.setNoButtonText(R.string.no_thanks);
        config.setCancelButtonText(R.string.cancle);
        RateThisApp.init(config);
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    /*Resume handler*/
    @Override
    protected void onResume() {
        // Nothing is resynced here. The switch and seek bars are restored only by initPrefs during
        // onCreate and, afterwards, by onOverlayEvent.
        super.onResume();
    }

    /*
     * Initialises layout controller
     * */
    private void init() {
        // Only looks up and styles views. Values and listeners come later, from initListeners,
        // initPrefs and initTimer.
        onOffSwitch = findViewById(R.id.onOff);
        // Draws the switch at 110 percent of its size on both axes.
        onOffSwitch.setScaleX(1.1f);
        onOffSwitch.setScaleY(1.1f);
        resumeOnReboot = findViewById(R.id.rebootcheckbox);
        /*Custom title font*/
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/Pacifico-Regular.ttf");
        TextView titleText = findViewById(R.id.titletext);
        // The title uses a font loaded from the app's assets, not a system font.
        titleText.setTypeface(titleFont);
        drawerIcon = findViewById(R.id.drawericon);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps go to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
        intensitySeekbar = findViewById(R.id.intensityseekbar);
        brightnessSeekbar = findViewById(R.id.brightnessseekbar);
        warmthSeekbar = findViewById(R.id.warmthseekbar);
        intensitypercent = findViewById(R.id.intensitypercent);
        brightnesspercent = findViewById(R.id.brightnesspercent);
        warmthpercent = findViewById(R.id.warmthpercent);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Thin.ttf");
        intensitypercent.setTypeface(custom_font);
        brightnesspercent.setTypeface(custom_font);
        warmthpercent.setTypeface(custom_font);
        // The three percent labels are drawn in opaque black, in the thin font loaded just above.
        intensitypercent.setTextColor(Color.parseColor("#000000"));
        brightnesspercent.setTextColor(Color.parseColor("#000000"));
        warmthpercent.setTextColor(Color.parseColor("#000000"));
        readingLayout = findViewById(R.id.reading_layout);
        browsingLayout = findViewById(R.id.browsing_layout);
        gamingLayout = findViewById(R.id.gaming_layout);

        // The reader, gamer and browser ids are the reading, gaming and browsing preset images
        // that the listeners and highlight code use.
        readingImage = findViewById(R.id.reader);
        gamingImage = findViewById(R.id.gamer);
        browsingImage = findViewById(R.id.browser);
        Log.e(TAG, "initial");
    }

    /**
     * Needs preferenceHandler to exist, so onCreate calls it after initPrefs. It restores the
     * timer switch and the visibility of the time labels, then attaches the handler that schedules
     * or cancels both alarms.
     */
    private void initTimer() {
        startTimeTextView = findViewById(R.id.startTimeText);
        endTimeTextView = findViewById(R.id.endTimeText);
        enableTimeTextView = findViewById(R.id.enableTimeText);
        timerSwitch = findViewById(R.id.timerSwitch);
        // setChecked fires no click listener, and the listener is attached only below, so
        // restoring the saved state schedules no alarms.
        timerSwitch.setChecked(preferenceHandler.getTimerSwitchEnable());

        // When the timer is on, the saved start and pause times are shown in 12-hour form through
        // getTime and the prompt text is hidden. When it is off, only the prompt shows.
        if (timerSwitch.isChecked()) {
            startTimeTextView.setVisibility(View.VISIBLE);
            endTimeTextView.setVisibility(View.VISIBLE);
            enableTimeTextView.setVisibility(View.GONE);
            startTimeTextView.setText("Start : " + getTime(preferenceHandler.getStartHourTime(), preferenceHandler.getStartMinuteTime()));
            endTimeTextView.setText("Pause : " + getTime(preferenceHandler.getEndHourTime(), preferenceHandler.getEndMinuteTime()));
        } else {
            startTimeTextView.setVisibility(View.GONE);
            endTimeTextView.setVisibility(View.GONE);
            enableTimeTextView.setVisibility(View.VISIBLE);
        }
        // A click listener rather than a checked-change one, so it runs only for user taps. By the
        // time it runs, isChecked already holds the new state.
        timerSwitch.setOnClickListener((view) -> {
            SwitchCompat switchCompat = (SwitchCompat) view;
            // Saved right away, but the cancel and set calls below also write this flag, and the
            // last of them decides its final value.
            preferenceHandler.setTimerSwitchEnable(switchCompat.isChecked());
            if (switchCompat.isChecked()) {
                startTimeTextView.setVisibility(View.VISIBLE);
                endTimeTextView.setVisibility(View.VISIBLE);
                enableTimeTextView.setVisibility(View.GONE);
                startTimeTextView.setText("Start : " + getTime(preferenceHandler.getStartHourTime(), preferenceHandler.getStartMinuteTime()));
                endTimeTextView.setText("Pause : " + getTime(preferenceHandler.getEndHourTime(), preferenceHandler.getEndMinuteTime()));
                // Both alarms are cancelled first, which stores the timer flag as false.
                // setStartAlarm and setPauseAlarm then store it as true, so this order leaves it
                // true. Registering again under request codes 11 and 12 also replaces any alarm
                // already held for them.
                cancelStartAlarm();
                cancelEndAlarm();
                setStartAlarm(preferenceHandler.getStartHourTime(), preferenceHandler.getStartMinuteTime());
                setPauseAlarm(preferenceHandler.getEndHourTime(), preferenceHandler.getEndMinuteTime());
            } else {
                startTimeTextView.setVisibility(View.GONE);
                endTimeTextView.setVisibility(View.GONE);
                enableTimeTextView.setVisibility(View.VISIBLE);
                // Cancelling both alarms leaves the stored timer flag false, matching the switch.
                cancelStartAlarm();
                cancelEndAlarm();
            }
        });
    }

    /*Initialises preferences*/
    private void initPrefs() {
        // Every later preference read depends on this handler. initListeners runs earlier but only
        // uses the handler inside listeners, which fire after this point.
        preferenceHandler = new PreferenceHandler(this);
        initialRed = preferenceHandler.get("redval");
        initialBlack = preferenceHandler.get("blackval");
        initialWarm = preferenceHandler.get("warmval");
        // filterRunning comes from the stored flag, not from the service. It is set before the
        // seek bars below, so their listeners know whether to post values.
        filterRunning = preferenceHandler.filterRunning();
        Log.e(TAG, "Initial filter value : " + Boolean.toString(filterRunning));
        // setChecked runs the checked-change listener attached in initListeners, which writes the
        // value under onBootStart and logs two analytics events.
        resumeOnReboot.setChecked(preferenceHandler.getBootStart());
        // The switch ends up checked only when MainService is alive and the stored flag says the
        // filter runs. A dead service, or a live service with the flag false, both leave it off.
        if (!ServiceUtil.isServiceAlive(this, MainService.class)) {
            onOffSwitch.setChecked(false);
        } else if (ServiceUtil.isServiceAlive(this, MainService.class) && !filterRunning) {
            onOffSwitch.setChecked(false);
        } else if (ServiceUtil.isServiceAlive(this, MainService.class) && filterRunning) {
            onOffSwitch.setChecked(true);
        }
        // 1, 2 and 3 highlight the reading, browsing and gaming image; 0, or any other value,
        // highlights none.
        currentSelectedLayout = preferenceHandler.getEnabledLayout();
        if (currentSelectedLayout == 1) {
            // Resources.getDrawable with a theme argument exists from API 21, so older devices go
            // through ResourcesCompat. Both branches load the same highlight drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                readingImage.setBackground(getResources().getDrawable(R.drawable.ic_background, null));
            } else {
                readingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
            }
        } else if (currentSelectedLayout == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                browsingImage.setBackground(getResources().getDrawable(R.drawable.ic_background, null));
            } else {
                browsingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
            }
        } else if (currentSelectedLayout == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gamingImage.setBackground(getResources().getDrawable(R.drawable.ic_background, null));
            } else {
                gamingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
            }
        }
        // setProgress runs the onProgressChanged listeners attached in initListeners, so when
        // filterRunning is true each value is also posted on the bus. setProgress does not call
        // onStartTrackingTouch, so the preset selection restored above survives.
        intensitySeekbar.setProgress(initialRed);
        brightnessSeekbar.setProgress(initialBlack);
        warmthSeekbar.setProgress(initialWarm);
        // The labels are also set directly because setProgress fires no callback when a bar
        // already holds the value. For example, a stored level of 0 on a bar already at 0 would
        // otherwise leave its label unset.
        intensitypercent.setText(Integer.toString(initialRed) + "%");
        brightnesspercent.setText(Integer.toString(initialBlack) + "%");
        warmthpercent.setText(Integer.toString(initialWarm) + "%");
    }

    /*
     * Initialises listeners for button clicks
     * */
    private void initListeners() {
        // The players sit in AtomicReferences because lambdas can capture only effectively final
        // locals; the reference lets a handler swap in a new player. This one serves the on/off
        // switch.
        AtomicReference<MediaPlayer> clickPlayer = new AtomicReference<>(MediaPlayer.create(this, R.raw.click));
        // Shared by the three preset image handlers for their tap sound.
        AtomicReference<MediaPlayer> dupPlayer = new AtomicReference<>(MediaPlayer.create(this, R.raw.dup));
        /*Opens Navigation Drawer*/
        drawerIcon.setOnClickListener((view) -> {
            // Logs the tap with an empty Bundle, then slides the drawer in from the start edge.
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("NavigationDrawerClick", params);
            drawer.openDrawer(GravityCompat.START);
        });
        /*Toggles filter state*/
        clickPlayer.get().setVolume(1.0f, 1.0f);
        // Both players start at full left and right volume.
        dupPlayer.get().setVolume(1.0f, 1.0f);
        // When a click listener runs, isChecked already reflects the toggled state: checked means
        // the user asked to turn the filter on.
        onOffSwitch.setOnClickListener((view) -> {
            Log.e(TAG, "Ad shown");
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("Intersitial_Show", params);
            Log.e(TAG, "Clicked");
            // If the click sound is still playing, that player is stopped, released and replaced,
            // because a stopped MediaPlayer must be prepared again before it can start. The new
            // player plays from the beginning. Otherwise the existing player is started again.
            if (clickPlayer.get().isPlaying()) {
                clickPlayer.get().stop();
                clickPlayer.get().release();
                clickPlayer.set(MediaPlayer.create(this, R.raw.click));
            }
            clickPlayer.get().start();
            if (onOffSwitch.isChecked()) {
                // Drawing over other apps needs a runtime grant from API 23. Below that the
                // permission is granted at install, so turnOn runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the grant, a dialog explains the need before sending the user to
                    // settings. The switch stays checked while the dialog is open.
                    if (!Settings.canDrawOverlays(MainActivity.this)) {
                        Drawable drawable = getDrawable(R.drawable.ic_notice);
                        new MaterialDialog.Builder(this)
                                .icon(drawable)
                                .title("Enable EyeSheild")
                                .content("Allow EyeSheild to apply overlay from settings. Note that this is important for the app to function properly.")
                                .positiveText("Turn On")
                                .onPositive(((dialog, which) -> {
                                    Bundle params1 = new Bundle();
                                    params1.putString("Time", mdformat.format(calendar.getTime()));
                                    mFirebaseAnalytics.logEvent("Permission_onPositive", params1);
                                    // Opens the system overlay-permission screen for this package.
                                    // Request code 478 is matched in onActivityResult, which
                                    // checks the grant again there.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, 478);
                                }))
                                .negativeText("Cancel")
                                .onNegative((dialog, which) -> {
                                    // Cancelling unchecks the switch, because the tap had already
                                    // checked it and no filter was started.
                                    dialog.dismiss();
                                    onOffSwitch.setChecked(false);
                                    Bundle params2 = new Bundle();
                                    params2.putString("Time", mdformat.format(calendar.getTime()));
                                    mFirebaseAnalytics.logEvent("Permission_onNegative", params2);
                                })
                                .show();
                    } else {
                        turnOn();
                    }
                } else {
                    turnOn();
                }
            } else {
                // An unchecked switch after the tap means pause.
                turnOff();
            }
        });

        /*Loads reading layout*/
        readingImage.setOnClickListener((view) -> {
            // Each preset image handler replays the dup sound the same way the switch replays its
            // click. Unlike the card listeners further down, these handlers do not call
            // disableCurrent.
            if (dupPlayer.get().isPlaying()) {
                dupPlayer.get().stop();
                dupPlayer.get().release();
                dupPlayer.set(MediaPlayer.create(this, R.raw.dup));
            }
            dupPlayer.get().start();
            Log.e(TAG, "Ad shown");
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("Intersitial_Show", params);
            // Skipped when reading is already selected, so a repeat tap only replays the sound and
            // logs. The preference and the field are set before enableReadingLayout, which reads
            // neither of them.
            if (1 != currentSelectedLayout) {
                disableImageBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    readingImage.setBackground(getResources().getDrawable(R.drawable.ic_background, null));
                } else {
                    readingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
                }
                preferenceHandler.setEnabledLayout(1);
                currentSelectedLayout = 1;
                enableReadingLayout();
            }
            // Logged on every tap, whether or not the preset changed.
            Bundle params1 = new Bundle();
            params1.putString("Time", mdformat.format(calendar.getTime()));
            params1.putString("Default_Type", "Reading");
            mFirebaseAnalytics.logEvent("Default_Clicked", params1);
        });

        /*Loads browsing layout*/
        browsingImage.setOnClickListener((view) -> {
            if (dupPlayer.get().isPlaying()) {
                dupPlayer.get().stop();
                dupPlayer.get().release();
                dupPlayer.set(MediaPlayer.create(this, R.raw.dup));
            }
            dupPlayer.get().start();
            // This handler logs only the Default_Clicked event. The selection is stored after
            // enableBrowsingLayout, which gives the same end state because that method does not
            // read it.
            if (2 != currentSelectedLayout) {
                disableImageBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    browsingImage.setBackground(getResources().getDrawable(R.drawable.ic_background, null));
                } else {
                    browsingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
                }
                enableBrowsingLayout();
                preferenceHandler.setEnabledLayout(2);
                currentSelectedLayout = 2;
            }
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            params.putString("Default_Type", "Browsing");
            mFirebaseAnalytics.logEvent("Default_Clicked", params);
        });

        /*Loads gaming layout*/
        gamingImage.setOnClickListener((view) -> {
            if (dupPlayer.get().isPlaying()) {
                dupPlayer.get().stop();
                dupPlayer.get().release();
                dupPlayer.set(MediaPlayer.create(this, R.raw.dup));
            }
            dupPlayer.get().start();
            Log.e(TAG, "Ad shown");
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("Intersitial_Show", params);
            // Same flow as the reading image handler, using preset 3 and the gaming values.
            if (3 != currentSelectedLayout) {
                disableImageBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    gamingImage.setBackground(getResources().getDrawable(R.drawable.ic_background, null));
                } else {
                    gamingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
                }
                preferenceHandler.setEnabledLayout(3);
                currentSelectedLayout = 3;
                enableGamingLayout();
            }
            Bundle params1 = new Bundle();
            params1.putString("Time", mdformat.format(calendar.getTime()));
            params1.putString("Default_Type", "Gaming");
            mFirebaseAnalytics.logEvent("Default_Clicked", params1);
        });

        /*Loads reading layout for setting reading layout filters*/
        readingLayout.setOnClickListener((view) -> {
            Log.e(TAG, "Ad shown");
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("Intersitial_Show", params);
            // The test passes whenever reading is not already selected, including when none is
            // (0). disableCurrent runs first, while currentSelectedLayout still names the old
            // preset, so it restores that preset's card before the new one is applied.
            if (currentSelectedLayout == 0 || currentSelectedLayout != 1) {
                disableCurrent();
                disableImageBackground();
                // Always uses ResourcesCompat, which also works from API 21 up, instead of
                // branching on the version as the image handlers do.
                readingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
                enableReadingLayout();
                preferenceHandler.setEnabledLayout(1);
                currentSelectedLayout = 1;
            }
            Bundle params1 = new Bundle();
            params1.putString("Time", mdformat.format(calendar.getTime()));
            params1.putString("Default_Type", "Reading");
            mFirebaseAnalytics.logEvent("Default_Clicked", params1);
        });

        /*Loads gaming layout for setting gaming layout filters*/
        gamingLayout.setOnClickListener((view) -> {
            Log.e(TAG, "Ad shown");
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("Intersitial_Show", params);
            // Same flow as the reading card listener for preset 3. disableCurrent resets whichever
            // card was chosen before.
            if (currentSelectedLayout == 0 || currentSelectedLayout != 3) {
                disableCurrent();
                disableImageBackground();
                gamingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
                enableGamingLayout();
                preferenceHandler.setEnabledLayout(3);
                currentSelectedLayout = 3;
            }
            Bundle params1 = new Bundle();
            params1.putString("Time", mdformat.format(calendar.getTime()));
            params1.putString("Default_Type", "Gaming");
            mFirebaseAnalytics.logEvent("Default_Clicked", params1);
        });

        /*Loads browsing layout for setting browsing layout filters*/
        browsingLayout.setOnClickListener((view) -> {
            Log.e(TAG, "Ad shown");
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("Intersitial_Show", params);
            // Same flow for preset 2. The old card is reset first, then browsing is highlighted
            // and applied.
            if (currentSelectedLayout == 0 || currentSelectedLayout != 2) {
                disableCurrent();
                disableImageBackground();
                browsingImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_background, null));
                enableBrowsingLayout();
                preferenceHandler.setEnabledLayout(2);
                currentSelectedLayout = 2;
            }
            Bundle params1 = new Bundle();
            params1.putString("Time", mdformat.format(calendar.getTime()));
            params1.putString("Default_Type", "Browsing");
            mFirebaseAnalytics.logEvent("Default_Clicked", params1);
        });

        /*changes current reboot start status*/
        resumeOnReboot.setOnCheckedChangeListener((compoundButton, b) -> {
            // Stores the checkbox state under onBootStart on every change, including the one
            // initPrefs causes while restoring it.
            Log.e(TAG, "Ad shown");
            Bundle params = new Bundle();
            params.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("Intersitial_Show", params);
            preferenceHandler.set("onBootStart", b);
            Log.e(TAG, "checked");
            Bundle params1 = new Bundle();
            params1.putString("Time", mdformat.format(calendar.getTime()));
            mFirebaseAnalytics.logEvent("ResumeOnReboot_Clicked", params1);
        });

        // onProgressChanged runs for drags and for setProgress calls alike, since the fromUser
        // flag b is not checked. So presets and initPrefs also post values while the filter runs.
        // While it is off, the new value waits in initialRed until turnOn sends it.
        intensitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                intensitypercent.setText(Integer.toString(i).concat("%"));
                if (filterRunning) {
                    // Posts the raw progress for the red channel; i runs from 0 to the bar's
                    // maximum.
                    EventBus.getDefault().post(new OverlayValue(Overlay.RED, i));
                }
                Log.e(TAG, Integer.toString(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching any slider drops the preset selection, clears the highlight and stores
                // 0, because the values will no longer match a preset.
                disableImageBackground();
                preferenceHandler.setEnabledLayout(0);
                currentSelectedLayout = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Kept in initialRed for the next turnOn, and written to preferences on a new
                // background thread on each release.
                initialRed = seekBar.getProgress();
                new Thread(() -> preferenceHandler.set("redval", seekBar.getProgress())).start();
            }
        });
        // Same pattern as the intensity bar, posting the BLACK channel and saving blackval on
        // release.
        brightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                brightnesspercent.setText(Integer.toString(i).concat("%"));
                if (filterRunning) {
                    EventBus.getDefault().post(new OverlayValue(Overlay.BLACK, i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                disableImageBackground();
                preferenceHandler.setEnabledLayout(0);
                currentSelectedLayout = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                initialBlack = seekBar.getProgress();
                new Thread(() -> preferenceHandler.set("blackval", seekBar.getProgress())).start();
            }
        });
        // Same pattern again for the WARM channel and warmval.
        warmthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                warmthpercent.setText(Integer.toString(i).concat("%"));
                if (filterRunning) {
                    EventBus.getDefault().post(new OverlayValue(Overlay.WARM, i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                disableImageBackground();
                preferenceHandler.setEnabledLayout(0);
                currentSelectedLayout = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                initialWarm = seekBar.getProgress();
                new Thread(() -> preferenceHandler.set("warmval", seekBar.getProgress())).start();
            }
        });
    }

    /*Used to disable current background*/
    private void disableImageBackground() {
        // Clears only the highlight behind the three preset images; disableCurrent restores the
        // cards themselves.
        readingImage.setBackground(null);
        gamingImage.setBackground(null);
        browsingImage.setBackground(null);
    }

    /**
     * Handles only request 478, sent from the overlay permission dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "In onActivity result");
        // From API 23 the result code is not used. The grant is checked directly: the filter turns
        // on if it is present, and the switch is unchecked otherwise.
        if (requestCode == 478) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(MainActivity.this)) {
                    turnOn();
                } else {
                    onOffSwitch.setChecked(false);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.e(TAG, "In onActivity result CANCELLED.");
                onOffSwitch.setChecked(false);
            }
        }
    }

    /*Posts the overlay values to the main service*/
    private void fireFilterEvents(int redVal, int blackVal, int warmVal) {
        // Posts one OverlayValue per channel, in the order red, black, warm. Each event carries a
        // single channel and its level, for example (RED, 40).
        EventBus.getDefault().post(new OverlayValue(Overlay.RED, redVal));
        EventBus.getDefault().post(new OverlayValue(Overlay.BLACK, blackVal));
        EventBus.getDefault().post(new OverlayValue(Overlay.WARM, warmVal));
    }

    /*Toggles the filter state*/
    private void FabClick() {
        // A three-way toggle driven by service liveness and filterRunning. A dead service is
        // started and sent the saved levels. A live but paused filter is resumed without resending
        // the levels. A running filter is paused and its levels reloaded from preferences. The
        // resume and pause paths replace the notice posted under NOTIFICATION_ID.
        if (!ServiceUtil.isServiceAlive(this, MainService.class)) {
            Log.e(TAG, "Service not alive make it alive");
            startService(new Intent(this, MainService.class));
            fireFilterEvents(initialRed, initialBlack, initialWarm);
            preferenceHandler.set("filterrunning", true);
            preferenceHandler.set("bootfilter", true);
            filterRunning = true;
        } else if (!filterRunning) {
            Log.e(TAG, "filter not running,");
            mNotificationManager.notify(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildNotification(this, getString(R.string.notificationruntext), PlayState.resume));
            filterRunning = true;
            // This post also reaches onOverlayEvent in this activity, which sets the same flags
            // again and checks the switch.
            EventBus.getDefault().post(PlayState.resume);
            preferenceHandler.set("filterrunning", true);
            preferenceHandler.set("bootfilter", true);
        } else {
            Log.e(TAG, "filter running");
            mNotificationManager.notify(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildNotification(this, getString(R.string.notificationpausetext), PlayState.resume));
            filterRunning = false;
            preferenceHandler.set("filterrunning", false);
            preferenceHandler.set("bootfilter", false);
            // Reloads the saved levels so a later start sends what preferences hold.
            initialRed = preferenceHandler.get("redval");
            initialBlack = preferenceHandler.get("blackval");
            initialWarm = preferenceHandler.get("warmval");
            EventBus.getDefault().post(PlayState.pause);
        }
    }

    /*Method to set the start alarm*/
    private void setStartAlarm(int startTimeHour, int startTimeMinute) {
        // Schedules StartAlarmReceiver daily at the given time under request code 11, the code
        // cancelStartAlarm also uses. With flags 0, getBroadcast reuses any existing PendingIntent
        // for that code and receiver, and setRepeating replaces its earlier alarm rather than
        // adding a second one.
        Log.e(TAG, "startAlarm");
        Log.e(TAG, "hr is " + startTimeHour + " min is " + startTimeMinute);
        // Marks the timer as enabled in preferences. initTimer's click handler depends on this
        // call running after its cancel calls.
        preferenceHandler.setTimerSwitchEnable(true);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(MainActivity.this, StartAlarmReceiver.class);
        alarmIntent.putExtra("ACTION", "start");

        // Uses today's date with the chosen hour and minute, while seconds and milliseconds stay
        // those of the current time. If that moment has already passed, the first broadcast is
        // tomorrow's, and it then repeats daily.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, startTimeHour);
        calendar.set(Calendar.MINUTE, startTimeMinute);
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // Request code 11 pairs this alarm with cancelStartAlarm. The pause alarm uses 12, so the
        // two never replace each other.
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 11,
                alarmIntent, 0);
        if (null != alarmManager) {
            // RTC uses wall-clock time and does not wake the device; the alarm is delivered once
            // the device is awake. INTERVAL_DAY repeats every 24 hours from the first time, and
            // from API 19 repeating alarms are inexact, so delivery can drift.
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pIntent);
        }
    }

    /*Method to set the end alarm*/
    private void setPauseAlarm(int endTimeHour, int endTimeMinute) {
        // Same scheme as setStartAlarm, for PauseAlarmReceiver under request code 12 with ACTION
        // set to pause.
        Log.e(TAG, "pauseAlarm");
        Log.e(TAG, "hr is " + endTimeHour + " min is " + endTimeMinute);
        preferenceHandler.setTimerSwitchEnable(true);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(MainActivity.this, PauseAlarmReceiver.class);
        alarmIntent.putExtra("ACTION", "pause");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // Example: at 08:00 a pause time of 07:30 is already past, so one day is added and the
        // first broadcast comes tomorrow at 07:30. A pause time of 23:15 stays today.
        calendar.set(Calendar.HOUR_OF_DAY, endTimeHour);
        calendar.set(Calendar.MINUTE, endTimeMinute);
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // Code 12 is the one cancelEndAlarm rebuilds, so the two calls address the same alarm.
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 12,
                alarmIntent, 0);
        if (null != alarmManager) {
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pIntent);
        }
    }

    /*Method to cancel the start alarm*/
    public void cancelStartAlarm() {
        // Rebuilds a PendingIntent matching the one from setStartAlarm: same request code 11 and
        // same receiver class. The ACTION extra and the context differ, but PendingIntent matching
        // ignores extras, so cancel finds the alarm. If none is registered, getBroadcast creates
        // one and cancel has nothing to remove. The stored timer flag is cleared in every case.
        Log.e(TAG, "CancelAlarm");
        AlarmManager manager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        preferenceHandler.setTimerSwitchEnable(false);
        Intent myIntent = new Intent(getApplicationContext(), StartAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 11, myIntent, 0);
        if (null != manager) {
            manager.cancel(pendingIntent);
        }
    }

    /*Method to cancel the end alarm*/
    public void cancelEndAlarm() {
        // Same matching as cancelStartAlarm, for request code 12 and PauseAlarmReceiver. It also
        // clears the stored timer flag.
        AlarmManager manager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        preferenceHandler.setTimerSwitchEnable(false);
        Intent myIntent = new Intent(getApplicationContext(), PauseAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 12, myIntent, 0);
        if (null != manager) {
            manager.cancel(pendingIntent);
        }
    }

    /*
     * Turns on the filter
     * */
    private void turnOn() {
        // Shows the warning, then takes one of two paths. It either starts MainService and sends
        // the saved levels, or, for a live service, replaces the notice with the running text,
        // posts resume and resends the levels. In the second path filterRunning is set by
        // onOverlayEvent, which receives the resume post while the activity is registered.
        Log.e(TAG, "turnOn()");
        showHeadsUpDialog();
        if (!ServiceUtil.isServiceAlive(this, MainService.class)) {
            Log.e(TAG, "Service not alive make it alive");
            startService(new Intent(this, MainService.class));
            // Values come from initialRed, initialBlack and initialWarm, which the seek bars, the
            // presets and turnOff() keep current.
            fireFilterEvents(initialRed, initialBlack, initialWarm);
            preferenceHandler.set("filterrunning", true);
            preferenceHandler.set("bootfilter", true);
            filterRunning = true;
        } else {
            Log.e(TAG, "filter not running,");
            // Posting under the shared NOTIFICATION_ID replaces the pause notice instead of adding
            // another.
            mNotificationManager.notify(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildNotification(this, getString(R.string.notificationruntext), PlayState.resume));
            EventBus.getDefault().post(PlayState.resume);
            // The overlays get any value changed while the filter was off.
            fireFilterEvents(initialRed, initialBlack, initialWarm);
            preferenceHandler.set("filterrunning", true);
            preferenceHandler.set("bootfilter", true);
        }
    }

    /*
     * Turns off the filter
     * */
    private void turnOff() {
        // Replaces the notice with the pause text and clears both running flags before posting
        // pause. The post also reaches onOverlayEvent here, which unchecks the switch and writes
        // the same flags.
        mNotificationManager.notify(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildNotification(this, getString(R.string.notificationpausetext), PlayState.resume));
        filterRunning = false;
        preferenceHandler.set("filterrunning", false);
        preferenceHandler.set("bootfilter", false);
        // Reloaded from preferences, so the next turnOn() uses the saved values.
        initialRed = preferenceHandler.get("redval");
        initialBlack = preferenceHandler.get("blackval");
        initialWarm = preferenceHandler.get("warmval");
        EventBus.getDefault().post(PlayState.pause);
    }

    /*
     * Disables the current app layout*/
    public void disableCurrent() {
        // Restores the card of the preset that currentSelectedLayout names to its normal
        // background and icon, and does nothing for 0. Callers must run it before they change
        // currentSelectedLayout.
        if (currentSelectedLayout == 1) {
            Log.e(TAG, "disable reading");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                readingLayout.setBackground(getResources().getDrawable(R.drawable.reading_background, null));
            } else {
                readingLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.reading_background, null));
            }
            readingImage.setImageResource(R.drawable.ic_reading);

        } else if (currentSelectedLayout == 3) {
            Log.e(TAG, "disable gaming");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gamingLayout.setBackground(getResources().getDrawable(R.drawable.gaming_background, null));
            } else {
                gamingLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gaming_background, null));
            }
            gamingImage.setImageResource(R.drawable.ic_gaming);

        } else if (currentSelectedLayout == 2) {
            Log.e(TAG, "disable browsing");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                browsingLayout.setBackground(getResources().getDrawable(R.drawable.browsing_background, null));
            } else {
                browsingLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.browsing_background, null));
            }
            browsingImage.setImageResource(R.drawable.ic_browsing);
        }
    }

    /*Enables reading layout settings*/
    private void enableReadingLayout() {
        // Reading preset: intensity 10, brightness 80, warmth 60. Each setProgress runs the bar's
        // onProgressChanged, which updates the label and posts the value while the filter runs.
        // The values are saved and kept in initialRed and the other two fields for the next
        // turnOn().
        EventBus.getDefault().post(Overlay.RED);
        intensitySeekbar.setProgress(PreGenValues.readingRed);
        // Set directly because setProgress fires no callback when the bar already holds this
        // value.
        intensitypercent.setText(Integer.toString(PreGenValues.readingRed) + "%");
        preferenceHandler.set("redval", PreGenValues.readingRed);
        EventBus.getDefault().post(Overlay.BLACK);
        brightnessSeekbar.setProgress(PreGenValues.readingBlack);
        brightnesspercent.setText(Integer.toString(PreGenValues.readingBlack) + "%");
        preferenceHandler.set("blackval", PreGenValues.readingBlack);
        EventBus.getDefault().post(Overlay.WARM);
        warmthSeekbar.setProgress(PreGenValues.readingWarm);
        warmthpercent.setText(Integer.toString(PreGenValues.readingWarm) + "%");
        preferenceHandler.set("warmval", PreGenValues.readingWarm);
        // Assigned after the bars have been set, so turnOn sees the preset even when no bar
        // callback fired.
        initialRed = PreGenValues.readingRed;
        initialBlack = PreGenValues.readingBlack;
        initialWarm = PreGenValues.readingWarm;
    }

    /*Enables gaming layout settings*/
    private void enableGamingLayout() {
        // Same sequence as enableReadingLayout, using the gaming values from PreGenValues.
        EventBus.getDefault().post(Overlay.RED);
        intensitySeekbar.setProgress(PreGenValues.gamingRed);
        intensitypercent.setText(Integer.toString(PreGenValues.gamingRed) + "%");
        preferenceHandler.set("redval", PreGenValues.gamingRed);
        EventBus.getDefault().post(Overlay.BLACK);
        brightnessSeekbar.setProgress(PreGenValues.gamingBlack);
        brightnesspercent.setText(Integer.toString(PreGenValues.gamingBlack) + "%");
        preferenceHandler.set("blackval", PreGenValues.gamingBlack);
        EventBus.getDefault().post(Overlay.WARM);
        warmthSeekbar.setProgress(PreGenValues.gamingWarm);
        warmthpercent.setText(Integer.toString(PreGenValues.gamingWarm) + "%");
        preferenceHandler.set("warmval", PreGenValues.gamingWarm);
        // These fields are what turnOn sends the next time the filter starts.
        initialRed = PreGenValues.gamingRed;
        initialBlack = PreGenValues.gamingBlack;
        initialWarm = PreGenValues.gamingWarm;
    }

    /*Enables browsing layout settings*/
    private void enableBrowsingLayout() {
        // Same sequence again, using the browsing values.
        EventBus.getDefault().post(Overlay.RED);
        intensitySeekbar.setProgress(PreGenValues.browsingRed);
        intensitypercent.setText(Integer.toString(PreGenValues.browsingRed) + "%");
        preferenceHandler.set("redval", PreGenValues.browsingRed);
        EventBus.getDefault().post(Overlay.BLACK);
        brightnessSeekbar.setProgress(PreGenValues.browsingBlack);
        brightnesspercent.setText(Integer.toString(PreGenValues.browsingBlack) + "%");
        preferenceHandler.set("blackval", PreGenValues.browsingBlack);
        EventBus.getDefault().post(Overlay.WARM);
        warmthSeekbar.setProgress(PreGenValues.browsingWarm);
        warmthpercent.setText(Integer.toString(PreGenValues.browsingWarm) + "%");
        preferenceHandler.set("warmval", PreGenValues.browsingWarm);
        initialRed = PreGenValues.browsingRed;
        initialBlack = PreGenValues.browsingBlack;
        initialWarm = PreGenValues.browsingWarm;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers for the PlayState and Stop events. Between onStop and the next onStart, posts
        // do not reach this activity. Pairing register here with unregister in onStop avoids
        // registering the same object twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must match the register call in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initiateNotificationJob() {
        // Schedules a recurring NotificationService job tagged my-unique-tag. Its FOREVER lifetime
        // keeps it across reboots, each run falls within a 0 to 60 second window, and retries back
        // off exponentially. setReplaceCurrent(false) keeps an existing job with the same tag, and
        // mustSchedule throws when scheduling fails instead of returning a result code.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));

        Job myJob = dispatcher.newJobBuilder()
                .setService(NotificationService.class)
                .setTag("my-unique-tag")
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(0, 60))
                .setReplaceCurrent(false)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .build();

        dispatcher.mustSchedule(myJob);
    }

    /**
     * Keeps the switch, filterRunning and both stored flags in line with PlayState events from any
     * poster, including turnOn, turnOff and FabClick in this activity. It runs on the main thread
     * because it touches the switch. setChecked fires no click listener, so no new post loops
     * back. A stop state changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverlayEvent(PlayState overlayState) {
        if (overlayState == PlayState.pause) {
            filterRunning = false;
            onOffSwitch.setChecked(false);
            preferenceHandler.set("filterrunning", false);
            preferenceHandler.set("bootfilter", false);
        } else if (overlayState == PlayState.resume) {
            filterRunning = true;
            onOffSwitch.setChecked(true);
            preferenceHandler.set("filterrunning", true);
            preferenceHandler.set("bootfilter", true);
        } else if (overlayState == PlayState.stop) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handles each drawer entry, then closes the drawer and returns true so the tapped item
        // counts as handled.
        int id = item.getItemId();
        if (id == R.id.nav_stop) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("NavStop", params);
            // Stops MainService only if it is alive, clears bootfilter and closes this screen.
            if (ServiceUtil.isServiceAlive(this, MainService.class)) {
                stopService(new Intent(MainActivity.this, MainService.class));
            }
            preferenceHandler.set("bootfilter", false);
            finish();
        } else if (id == R.id.nav_rateus) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("RateUSClick", params);
            String packageName = getPackageName();
            try {
                // Tries the store app first. ActivityNotFoundException means no app handles market
                // links, so the store's web page opens instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else if (id == R.id.nav_share) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("NavShare", params);
            // Any failure while building or starting the share chooser is swallowed, so the tap
            // then just closes the drawer.
            try {
                String packageName = getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.install_subject));
                // The shared text is a string resource with this package name and a blank line
                // appended.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_app_string) + packageName + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "Choose one"));
            } catch (Exception ignore) {
            }
        } else if (id == R.id.nav_comment) {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("NavSuggestions", params);
            // Checks connectivity first; when offline only a toast appears and no dialog opens.
            if (!NetworkUtil.isConnected(this)) {
                toast("You are not connected to internet");
            } else {
                // A text input dialog. Send passes the typed text to sendSuggestion, and Cancel
                // drops it.
                new MaterialDialog.Builder(this)
                        .title("Give Us Suggestions!")
                        .content("Do mention your Android version and device model if you are facing any issues.")
                        .positiveText("Send")
                        .negativeText("Cancel")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("", "", (dialog, input) -> sendSuggestion(input.toString()))
                        .show();
            }
        } else if (id == R.id.nav_apps) {
            // Logs the event without parameters before opening the other-apps screen.
            mFirebaseAnalytics.logEvent("moreapp", null);
            drawer.closeDrawer(GravityCompat.START);
            Intent intent = new Intent(this, MoreAppsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_upgrade) {
            drawer.closeDrawer(GravityCompat.START);
            try {
                // Same store-app-then-web fallback as the rating entry, for a different package.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.eyeshield.nightmode.eyeprotector.pro")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.eyeshield.nightmode.eyeprotector.pro")));
            }
        }
        // Closes the drawer for every item, including those that already closed it.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /*Show Start timer, enables alarm receiver into alarm manager*/
    public void showStartPickerDialog(View v) {
        // Shows the start picker. The listener checks that the mode is START, then shows the time,
        // saves it and reschedules the start alarm, which also marks the timer enabled even if the
        // timer switch is off. Example: picking 21:05 gives the label "Start : 09:05pm".
        TimePickerFragment.newInstance(TimePickerFragment.START, ((hourOfDay, minute, whichButton) -> {
            if (whichButton == TimePickerFragment.START) {
                Log.e(TAG, "startAlarm selected");
                startTimeTextView.setText("Start : " + getTime(hourOfDay, minute));
                preferenceHandler.setStartHour(hourOfDay);
                preferenceHandler.setStartMinute(minute);
                setStartAlarm(hourOfDay, minute);
            }
        })).show(getSupportFragmentManager(), "timePicker1");
    }

    /*Show End timer, enables alarm receiver into alarm manager*/
    public void showEndPickerDialog(View v) {
        // Same as the start picker for the pause time. The mode passed back is not checked here.
        TimePickerFragment.newInstance(TimePickerFragment.END, ((hourOfDay, minute, whichButton) -> {
            Log.e(TAG, "endAlarm selected");
            endTimeTextView.setText("Pause : " + getTime(hourOfDay, minute));
            preferenceHandler.setEndHourTime(hourOfDay);
            preferenceHandler.setEndMinuteTime(minute);
            setPauseAlarm(hourOfDay, minute);
        })).show(getSupportFragmentManager(), "timePicker2");
    }

    /**
     * Converts a 24-hour time to a 12-hour label. 13:05 gives "01:05pm", 12:30 gives "12:30pm",
     * 9:00 gives "09:00am" and 0:15 gives "12:15am".
     */
    private String getTime(int hrs, int mins) {
        String timeSet;
        // Only hours above 12 are reduced. 12 stays 12 with pm, and 0 becomes 12 with am.
        if (hrs > 12) {
            hrs -= 12;
            timeSet = "pm";
        } else if (hrs == 12) {
            timeSet = "pm";
        } else if (hrs == 0) {
            hrs = 12;
            timeSet = "am";
        } else {
            timeSet = "am";
        }
        // %02d pads both parts to two digits, so 7 hours and 5 minutes give 07:05 before the
        // suffix.
        return String.format("%02d:%02d", hrs, mins) + timeSet;
    }

    /**
     * A dialog fragment that reports the chosen time to a listener together with START or END. The
     * mode and the listener are static and shared by every instance, so each newInstance call
     * overwrites them and onTimeSet uses whatever the latest call stored.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        /**
         * Written by newInstance and read by onTimeSet; it is shared by all instances.
         */
        static int startingOrEnd;
        /**
         * START is 1 and END is 2; onTimeSet reports any mode other than START as END.
         */
        static int START = 1;
        static int END = 2;
        /**
         * Static, so it outlives the fragment instance that set it.
         */
        static TimePickerListener timePickerListener;

        public static TimePickerFragment newInstance(int startingOrEnd, TimePickerListener timePickerListener) {
            // The arguments Bundle stays empty; the mode and listener travel through the static
            // fields instead.
            Bundle args = new Bundle();

            TimePickerFragment.startingOrEnd = startingOrEnd;
            TimePickerFragment fragment = new TimePickerFragment();
            fragment.setArguments(args);
            TimePickerFragment.timePickerListener = timePickerListener;
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens at the current hour and minute in 12-hour mode, because
            // is24HourView is false.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), this, hour, minute, false);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            log("hour of Day " + hourOfDay);
            log("Minute of Day " + minute);
            // Any mode other than START is passed on as END.
            if (startingOrEnd == START) {
                timePickerListener.timePicked(hourOfDay, minute, START);
            } else {
                timePickerListener.timePicked(hourOfDay, minute, END);
            }
        }

        interface TimePickerListener {
            void timePicked(int hourOfDay, int minute, int whichOne);
        }
    }

    /**
     * Any Stop event closes this activity, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Stop stop) {
        finish();
    }

    /**
     * push() adds a child with a generated unique key under root/suggestions, so each suggestion
     * is stored separately. The thank-you toast appears right away, without waiting for the
     * asynchronous write.
     */
    private void sendSuggestion(String input) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("root/suggestions");
        myRef.push().setValue(input);
        toast("Thank you for feedback!");
    }

    /**
     * Shows the message for the long toast duration.
     */
    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Static so the static nested TimePickerFragment can call it; entries use the tag MainA.
     */
    private static void log(String s) {
        Log.e("MainA", s);
    }

    private void setNotificationAlarm() {
    }

}
