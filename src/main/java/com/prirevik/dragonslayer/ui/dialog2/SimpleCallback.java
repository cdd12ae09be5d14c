package com.prirevik.dragonslayer.ui.dialog2;

/** Callback that takes no parameters. */
public interface SimpleCallback {
    /**
     * Runs with no arguments, so the caller carries any state it needs.
     */
    void execute();
}
