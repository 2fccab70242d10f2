package com.beldelor.twilight.broadcastrecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.beldelor.twilight.prefs.PreferenceHandler;
import com.beldelor.twilight.services.MainService;

/**
 * Starts the filter again after a reboot when the reboot box is checked and the filter was on at
 * shutdown.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHandler preferenceHandler = new PreferenceHandler(context);
        if (preferenceHandler.getBootStart() && preferenceHandler.filterRunningBoot()) {
            preferenceHandler.set("filterrunning", true);
            Intent service = new Intent(context, MainService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        }
    }
}
