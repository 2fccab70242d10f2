/*
 * Stand-in for Firebase JobDispatcher's lifetimes (Google Play's, which cannot be had here).
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
