/*
 * Screen density levels, each holding a scale factor relative to MDPI's 1.0.
 */
package com.prirevik.dragonslayer;

public enum ScreenDensity {
    MDPI(1.0F), HDPI(1.5F), XHDPI(2.0F);

    private final float scale;

    private ScreenDensity(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return this.scale;
    }
}
