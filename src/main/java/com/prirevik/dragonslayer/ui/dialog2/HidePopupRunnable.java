/*
 * Runs popFromStack on the dialog as the last step of its hide animation.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class HidePopupRunnable implements Runnable {
    final PopupDialog dialog;

    HidePopupRunnable(PopupDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.popFromStack();
    }
}
