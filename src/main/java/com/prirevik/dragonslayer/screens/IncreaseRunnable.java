package com.prirevik.dragonslayer.screens;

/** Moves the carousel one entry forward once the dialog is confirmed */
class IncreaseRunnable implements Runnable {
    final IncreaseClickListener listener;

    IncreaseRunnable(IncreaseClickListener listener) {
        this.listener = listener;
    }
    public void run() {
        // Runs only after confirmation; select receives the raw index plus one.
        listener.outer.select(listener.outer.selectedIndex + 1);
    }
}
