/*
 * Lists the platforms the code can run on: Android, desktop, iOS and server.
 */
package com.prirevik.dragonslayer;

public enum PlatformType {
    ANDROID,
    DESKTOP,
    IOS,
    SERVER,
}
