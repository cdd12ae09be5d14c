/*
 * Runs notifyModalShown as the last step of the show animation, after scaling and fading finish.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class ShowPopupRunnable implements Runnable {
    final PopupDialog dialog;

    ShowPopupRunnable(PopupDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.notifyModalShown();
    }
}
