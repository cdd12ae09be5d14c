package com.prirevik.dragonslayer.ui.dialog2;

/**
 * The two states a BaseModalWindow switches between in show and dismiss.
 */
public enum WindowState {
    HIDDEN, SHOWN;

}
