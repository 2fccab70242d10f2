/*
 * Stand-in for Facebook Audience Network's ad (an ad service, not rebuilt here).
 */
package com.facebook.ads;

public interface Ad {
}
