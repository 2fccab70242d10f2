/*
 * Tints the screen from a foreground service by stacking three full-screen, untouchable overlay
 * views (warm, red and black) whose colors differ only in alpha. onCreate calls init first, which
 * registers with EventBus, creates the views and reads the stored slider values; only then are
 * colors set and the views added. EventBus posts then drive it: a PlayState removes or re-adds the
 * views and swaps the notification text, an OverlayValue recolors one layer live, and an Integer
 * applies a preset. onDestroy detaches the views and clears the "filterrunning" preference.
 */
package com.beldelor.twilight.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.beldelor.twilight.R;
import com.beldelor.twilight.enums.PlayState;
import com.beldelor.twilight.prefs.PreferenceHandler;
import com.beldelor.twilight.utils.NotificationUtil;
import com.beldelor.twilight.utils.OverlayValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type Main service.
 * this service is for managing the filter
 */
public class MainService extends Service {
    final String TAG = "MainService";
    private WindowManager windowManager;
    /**
     * All three views share layoutParams; only their background colors differ.
     */
    private View redLightOverlay, blackLightOverlay, warmLightOverlay;
    /**
     * Alpha values scaled from the stored slider values in init and turned into hex in onCreate.
     */
    private int intred, intblack, intwarm;
    private String prefRed, prefBlack, prefWarm;
    private PreferenceHandler preferenceHandler;
    /**
     * One params object is built in onCreate and reused by resumeWindow for all three views.
     */
    private WindowManager.LayoutParams layoutParams;

    public MainService() {
    }

    @Override
    public void onCreate() {
        Log.e("boot", "onCreate");
        super.onCreate();
        // NOTIFICATION_ID is shared with onOverlayEvent, so later calls replace this same
        // notification.
        startForeground(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildNotification(MainService.this,getString(R.string.notificationruntext),PlayState.resume));
        // Must come first: windowManager, the three views and the intred/intblack/intwarm values
        // are all null or zero until init runs.
        init();
        // toHexString does not pad, so an alpha of 9 becomes "9" and 160 becomes "a0".
        prefRed = Integer.toHexString(intred);
        prefBlack = Integer.toHexString(intblack);
        prefWarm = Integer.toHexString(intwarm);
        Log.e("MainService: red string", prefRed);
        Log.e("MainService: red int", Integer.toString(intred));
        // A value up to 15 has one hex digit, so "0" is prepended to keep the #AARRGGBB form; for
        // example redval 10 gives intred 15, "f" and "#0fff0000". The scaled value must stay at
        // most 255 so the alpha stays two digits for parseColor.
        if (intred <= 15){
            redLightOverlay.setBackgroundColor(Color.parseColor("#0"+prefRed+"ff0000"));
        }else {
            redLightOverlay.setBackgroundColor(Color.parseColor("#"+prefRed+"ff0000"));
        }
        if (intblack <= 15){
            Log.e("MainService","#0"+prefBlack+"000000");
            blackLightOverlay.setBackgroundColor(Color.parseColor("#0"+prefBlack+"000000"));
        }else {
            blackLightOverlay.setBackgroundColor(Color.parseColor("#"+prefBlack+"000000"));
        }
        if (intwarm <= 15){
            warmLightOverlay.setBackgroundColor(Color.parseColor("#0"+prefWarm+"A88915"));
        }else {
            warmLightOverlay.setBackgroundColor(Color.parseColor("#"+prefWarm+"A88915"));
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Returns -1 when the platform dimension is missing, which lowers the sizes computed below
        // by 2.
        int statusBarHeight = getStatusBarHeight(this);
        int navigationBarHeight = getNavigationBarHeight(MainService.this);
        Log.e("MainService","width " + width+"height " + height+"statusBarHeight " + statusBarHeight+"navigationBarHeight " + navigationBarHeight);
        // Each API range needs its own window type and flags. The MATCH_PARENT width and height
        // are overwritten below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
        }
        // In portrait both sides grow by twice the bar heights so the tint covers the bars; for
        // example 1080x1920 with bars of 63 and 126 gives 1080+126+252 = 1458 wide and 1920+378 =
        // 2298 high. In landscape only the height grows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.layoutParams.width = width + statusBarHeight * 2 + navigationBarHeight * 2;
            this.layoutParams.height = height + statusBarHeight * 2 + navigationBarHeight * 2;
            this.layoutParams.x = 0;
            this.layoutParams.y = 0;
        } else {
            this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.layoutParams.height = height + statusBarHeight * 2 + navigationBarHeight * 2;
            this.layoutParams.x = 0;
            this.layoutParams.y = 0;
        }
        // A view added later sits above earlier ones, so black covers red, which covers warm;
        // resumeWindow uses the same order.
        windowManager.addView(warmLightOverlay,layoutParams);
        windowManager.addView(redLightOverlay, layoutParams);
        windowManager.addView(blackLightOverlay, layoutParams);
    }

    /**
     * Pause by removing window.
     */
    public void pauseByRemovingWindow(){
        Log.e("MainService", "pauseByRemovingWindow()");
        // The views must be attached, or WindowManager.removeView throws IllegalArgumentException,
        // so pause and resume have to alternate.
        windowManager.removeView(redLightOverlay);
        windowManager.removeView(blackLightOverlay);
        windowManager.removeView(warmLightOverlay);
    }

    /**
     * Resume window.
     */
    public void resumeWindow(){
        Log.e("MainService", "resumeWindow()");
        // Re-adds the same views with the same params and stacking order as onCreate.
        windowManager.addView(warmLightOverlay,layoutParams);
        windowManager.addView(redLightOverlay, layoutParams);
        windowManager.addView(blackLightOverlay, layoutParams);
    }

    /**
     * Returns the status bar height in pixels, or -1 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int height = -1;
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            height = context.getResources().getDimensionPixelSize(identifier);
        }
        return height;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(identifier);
    }

    /**
     * Same lookup as getNavigationBarHeight, but yields 0 when the resource is not defined.
     */
    private int getNav() {
        int height = 0;
        int identifier = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            height = getResources().getDimensionPixelSize(identifier);
        }
        return height;
    }

    private void init() {
        // Handlers run on the main thread, so an event posted from another thread is delivered
        // only after onCreate returns.
        EventBus.getDefault().register(this);
        preferenceHandler = new PreferenceHandler(MainService.this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        redLightOverlay = new View(MainService.this);
        blackLightOverlay = new View(MainService.this);
        warmLightOverlay = new View(MainService.this);

        // The factors 1.5, 2 and 1.7 match onMessageEvent, so a stored value and a live slider
        // value give the same alpha; for example blackval 80 gives 160.
        intred = (int)(1.5f * preferenceHandler.get("redval"));
        intblack = (int)(2f * preferenceHandler.get("blackval"));
        intwarm = (int)(1.7f * preferenceHandler.get("warmval"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverlayEvent(PlayState event){
        // Reuses NOTIFICATION_ID, so the text switches between running and paused. A stop
        // event changes nothing.
        if (event == PlayState.pause){
            // The views are detached first, then the foreground notification is swapped to the
            // paused text.
            pauseByRemovingWindow();
            startForeground(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildNotification(MainService.this,getString(R.string.notificationpausetext),PlayState.pause));
        }else if (event == PlayState.resume){
            resumeWindow();
            startForeground(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildNotification(MainService.this,getString(R.string.notificationruntext),PlayState.resume));
        }else if (event == PlayState.stop){

        }
    }

    /**
     * On message event.
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OverlayValue event){
        switch (event.getType()){
            case RED:
                // Scaled as in init, then truncated to int before hex conversion; a value of 10
                // gives 15, "f" and "#0fff0000".
                float red_value = 1.5f * event.getValue();
                if (red_value <= 15){
                    redLightOverlay.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString((int) red_value) + "ff0000"));
                }else {
                    redLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString((int) red_value) + "ff0000"));
                }
                break;
            case BLACK:
                float black_value = 2f * event.getValue();
                prefBlack = Integer.toHexString(intblack);
                if (black_value <= 15){
                    blackLightOverlay.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString((int) black_value) + "000000"));
                }else {
                    blackLightOverlay.setBackgroundColor(Color.parseColor("#"+Integer.toHexString((int) black_value)+ "000000"));
                }
                break;
            case WARM:
                float warm_value = 1.7f * event.getValue();
                if (warm_value <= 15){
                    warmLightOverlay.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString((int) warm_value) + "A88915"));
                }else {
                    warmLightOverlay.setBackgroundColor(Color.parseColor("#"+Integer.toHexString((int) warm_value)+ "A88915"));
                }
                break;
        }
    }

    /**
     * The predefine layout.
     *
     * @param preset the preset
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPreSelected(Integer preset){
        // Presets 1 and 2 set the same alpha values (0x0f red, 0xa0 black, 0x66 warm). Preset 3
        // truncates 22.5 to 22 ("16") and 93.5 to 93 ("5d") and uses 60 ("3c") for black. Any
        // other number leaves the colors as they are.
        switch (preset){
            case 1:
                redLightOverlay.setBackgroundColor(Color.parseColor("#0"+ Integer.toHexString(15) + "ff0000"));
                blackLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString(160) + "000000"));
                warmLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString(102) + "A88915"));
                break;
            case 2:
                redLightOverlay.setBackgroundColor(Color.parseColor("#0"+ Integer.toHexString(15) + "ff0000"));
                blackLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString(160) + "000000"));
                warmLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString(102) + "A88915"));
                break;
            case 3:
                redLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString((int) 22.5) + "ff0000"));
                blackLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString(60) + "000000"));
                warmLightOverlay.setBackgroundColor(Color.parseColor("#"+ Integer.toHexString((int) 93.5) + "A88915"));
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }


    @Override
    public void onDestroy() {
        // The views are removed only while the flag is set, because removeView throws for views
        // that are not attached. The flag is cleared afterwards in every case.
        if(preferenceHandler.filterRunning()){
            windowManager.removeView(redLightOverlay);
            windowManager.removeView(blackLightOverlay);
            windowManager.removeView(warmLightOverlay);
        }
        // Unregistering drops the bus's reference to this service so no further events reach it
        // after destruction.
        EventBus.getDefault().unregister(this);
        preferenceHandler.set("filterrunning",false);
        super.onDestroy();
    }
}
