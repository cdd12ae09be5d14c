/*
 * Final step of the window's fade-out: removes the touch dismiss listener through the window's
 * stage, then closes the window.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class RemoveMessageTask implements Runnable {
    final TimedMessageWindow window;

    RemoveMessageTask(TimedMessageWindow windowIn) {
        window = windowIn;
    }

    @Override
    public void run() {
        window.getStage().removeListener(window.dismissListener);
        window.close();
    }
}
