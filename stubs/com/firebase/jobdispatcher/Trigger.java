/*
 * Stand-in for Firebase JobDispatcher's triggers (Google Play's, which cannot be had here).
 */
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new Trigger();
    }
}
