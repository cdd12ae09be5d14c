/*
 * Action a ConfirmWindow runs when its confirm button is tapped.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public interface ConfirmCallback {
    public void onConfirm();
}
