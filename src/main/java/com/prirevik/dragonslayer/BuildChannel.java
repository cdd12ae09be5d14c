/*
 * Names the two channels a build belongs to: beta or live.
 */
package com.prirevik.dragonslayer;

public enum BuildChannel {
    BETA,
    LIVE,
}
