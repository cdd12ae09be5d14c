/*
 * Shows a text message and dismisses it.
 */
package com.prirevik.dragonslayer;

public interface MessageHandler {
    void showMessage(String string);
    void dismiss();
}
