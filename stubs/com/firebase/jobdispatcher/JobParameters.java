/*
 * Stand-in for Firebase JobDispatcher's job parameters (Google Play's, which cannot be had here):
 * the code reads none of them.
 */
package com.firebase.jobdispatcher;

public class JobParameters {

    JobParameters() {
    }
}
