/*
 * Stand-in for Facebook Audience Network's banner sizes (an ad service, not rebuilt here).
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90(90);

    /** The banner's height in dp. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
