/*
 * Filter states; the shown receivers post resume and pause on EventBus.
 */
package com.beldelor.twilight.enums;

public enum PlayState {
    resume,
    stop,
    pause
}
