/*
 * Callback through which the region picker hands back the chosen Country.
 */
package com.prirevik.dragonslayer.guild.ui;

public interface RegionCallback {
    void select(Country country);
}
