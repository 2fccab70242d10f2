/*
 * Stand-in for Firebase JobDispatcher's driver (Google Play's, which cannot be had here): the
 * context whose services run the jobs.
 */
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
