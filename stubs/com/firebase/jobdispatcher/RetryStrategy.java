/*
 * Stand-in for Firebase JobDispatcher's retry strategies (Google Play's, which cannot be had here).
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

    private RetryStrategy() {
    }
}
