/*
 * The four load states of a screen: not started, being created, created, and failed.
 */
package com.prirevik.dragonslayer.screens;

public enum ScreenLoadState {
    UNINITIALIZED,
    CREATING,
    CREATED,
    ERROR
}
