/*
 * Six geographic region constants, listed in fixed order with no data.
 */
package com.prirevik.dragonslayer.guild.ui;

public enum Region {
    AFRICA, ASIA, EUROPE, MIDDLE_EAST, OCEANIA, AMERICAS
}
