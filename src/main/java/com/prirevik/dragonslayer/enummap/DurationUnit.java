/*
 * Names four time units, from days down to seconds.
 */
package com.prirevik.dragonslayer.enummap;

public enum DurationUnit {
    DAYS, HOURS, MINUTES, SECONDS;
}
