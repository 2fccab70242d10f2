/*
 * Alarm receiver that logs and posts PlayState.resume on the default EventBus for each broadcast,
 * without touching the "filterrunning" preference.
 */
package com.beldelor.twilight.broadcastrecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beldelor.twilight.enums.PlayState;

import org.greenrobot.eventbus.EventBus;

public class StartAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("StartAlarmReceiver", "onRecieve");
        EventBus.getDefault().post(PlayState.resume);

    }
}
