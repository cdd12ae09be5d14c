package com.prirevik.dragonslayer.ui.dialog2;

/**
 * Runs when the hide animation ends, removing the window from the stack only then.
 */
class HideCallback implements Runnable {
    final BaseModalWindow window;

    HideCallback( BaseModalWindow aWindow ) {
        this.window = aWindow;
    }

    @Override
    public void run() {
        // A window shown again while it shrank stays.
        if (this.window.getState() == WindowState.HIDDEN) {
            this.window.popFromStack();
        }
    }
}
