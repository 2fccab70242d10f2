/*
 * Application class that adds no startup work beyond its multidex parent.
 */
package com.beldelor.twilight.activities;

import android.support.multidex.MultiDexApplication;

public class MainApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
