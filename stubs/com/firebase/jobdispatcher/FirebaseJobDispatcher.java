/*
 * Stand-in for Firebase JobDispatcher (Google Play's job scheduler, which cannot be had here): a
 * scheduled job is handed to the system at once, by starting its JobService.
 */
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        if (job.service == null) {
            throw new IllegalArgumentException("A job needs a service");
        }
        driver.context.startService(new Intent(driver.context, job.service)
                .setAction("com.firebase.jobdispatcher.ACTION_EXECUTE"));
    }
}
