/*
 * Dispatches notification button intents by their action string. A "stop" action clears the
 * "bootfilter" preference, posts Stop.stop on the default EventBus and stops MainService when
 * ServiceUtil reports it running; "pause" and "resume" set "filterrunning" to false or true and
 * post the matching PlayState. Each handled action logs its own analytics event, and a null intent
 * or any other action does nothing.
 */
package com.beldelor.twilight.broadcastrecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.beldelor.twilight.enums.PlayState;
import com.beldelor.twilight.enums.Stop;
import com.beldelor.twilight.prefs.PreferenceHandler;
import com.beldelor.twilight.services.MainService;
import com.beldelor.twilight.utils.ServiceUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;

public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        PreferenceHandler preferenceHandler = new PreferenceHandler(context);

        if (intent != null && "stop".equals(intent.getAction())) {
            Bundle bundle = new Bundle();
            // An exception anywhere in the stop sequence is caught and logged to analytics as
            // "NotificationBroadCastError" with its message, so the steps after the failing one
            // are skipped.
            try {
                firebaseAnalytics.logEvent("NotificationBroadCastStop",bundle);
                preferenceHandler.set("bootfilter",false);
                EventBus.getDefault().post(Stop.stop);
                // The stop request is sent only when the service is found running.
                if (ServiceUtil.isServiceAlive(context,MainService.class))
                    context.stopService(new Intent(context, MainService.class));
            }catch (Exception e){
                bundle.putString("Error_stop_notification",e.getMessage());
                firebaseAnalytics.logEvent("NotificationBroadCastError",bundle);
            }
        } else if (intent != null && "pause".equals(intent.getAction())) {
            Log.e("NotificationBroadcast", "pause action");
            EventBus.getDefault().post(PlayState.pause);
            preferenceHandler.set("filterrunning", false);
            firebaseAnalytics.logEvent("NotificationBroadCastPause", new Bundle());
        } else if (intent != null && "resume".equals(intent.getAction())) {
            Log.e("NotificationBroadcast", "pause action");
            preferenceHandler.set("filterrunning", true);
            EventBus.getDefault().post(PlayState.resume);
            firebaseAnalytics.logEvent("NotificationBroadCastResume", new Bundle());
        }
    }

}
