/*
 * Runnable that builds a fresh AnimationMenu and shows it. ReturnTask posts it after switching to
 * the debug screen.
 */
package com.prirevik.dragonslayer.ui.dialog;

class ReopenRunnable implements Runnable {
    
    final ReturnTask returnTask;

    ReopenRunnable(ReturnTask returnTask) {
        this.returnTask = returnTask;
    }

    @Override
    public void run() {
        new AnimationMenu().show();
    }
}
