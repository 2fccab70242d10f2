package com.beldelor.twilight.services;

import android.app.NotificationManager;
import android.content.Context;

import com.beldelor.twilight.R;
import com.beldelor.twilight.utils.NotificationUtil;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The job MainActivity.initiateNotificationJob schedules: each run posts the reminder notification,
 * as NotificationReceiver does.
 */
public class NotificationService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NotificationUtil.NOTIFICATION_ID, NotificationUtil.buildRecurringNotification(this,
                getString(R.string.notificationteasetext)));
        // Nothing is left running, so the job is finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
