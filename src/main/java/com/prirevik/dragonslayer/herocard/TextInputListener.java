package com.prirevik.dragonslayer.herocard;

/**
 * Receives clear (cancelled, empty text) or confirm (typed text) from a TextInputBox.
 */
public interface TextInputListener {
    void onChanged(boolean cancelled, String text);
}
