package com.beldelor.twilight.utils;

import com.beldelor.twilight.enums.Overlay;

/**
 * A new level for one overlay layer, posted on EventBus by the sliders and read by MainService.
 */
public class OverlayValue {

    private final Overlay type;
    private final int value;

    public OverlayValue(Overlay type, int value) {
        this.type = type;
        this.value = value;
    }

    public Overlay getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
