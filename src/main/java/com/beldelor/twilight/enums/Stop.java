/*
 * Single-value event that NotificationBroadcast posts on EventBus when stopping.
 */
package com.beldelor.twilight.enums;

public enum Stop {
    stop
}
