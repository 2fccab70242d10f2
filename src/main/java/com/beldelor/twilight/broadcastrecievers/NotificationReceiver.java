package com.beldelor.twilight.broadcastrecievers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldelor.twilight.R;
import com.beldelor.twilight.utils.NotificationUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics.getInstance(context).logEvent("Weekly_Notification_trigger",null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted only when the system returns a manager. The fixed
        // NOTIFICATION_ID makes each trigger replace the earlier notification instead of adding
        // another.
        if (null != manager)
            manager.notify(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildRecurringNotification(context, context.getString(R.string
                    .notificationteasetext)));
    }
}
