package com.prirevik.dragonslayer.screens;

/** Moves the carousel one entry back once the dialog is confirmed */
class DecreaseRunnable implements Runnable {
    final DecreaseClickListener listener;

    DecreaseRunnable(DecreaseClickListener listener) {
        this.listener = listener;
    }
    public void run() {
        // Runs only after confirmation; no bounds check here, select must handle the index.
        listener.outer.select(listener.outer.selectedIndex - 1);
    }
}
