/*
 * Tells whether a service class is among the services the ActivityManager reports as running, by
 * comparing class names.
 */
package com.beldelor.twilight.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

    /**
     * Asks the system whether the given service of this app is running.
     */
    public static boolean isServiceAlive(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no practical cap, and an empty list gives false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
