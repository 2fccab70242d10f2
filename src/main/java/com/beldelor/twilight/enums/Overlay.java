/*
 * Enumerates three overlay kinds: RED, BLACK and WARM.
 */
package com.beldelor.twilight.enums;

public enum Overlay {
    RED,
    BLACK,
    WARM
}
