/*
 * An empty started service whose onBind throws UnsupportedOperationException, so binding to it
 * fails.
 */
package com.beldelor.twilight.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AlarmService extends Service {

    public AlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
