/*
 * Runnable that BaseModalWindow.show queues after the open animation; it calls notifyModalShown on
 * its window.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class ShowCallback implements Runnable {
    final BaseModalWindow window;

    ShowCallback( BaseModalWindow aWindow ) {
        this.window = aWindow;
    }

    @Override
    public void run() {
        this.window.notifyModalShown();
    }
}
