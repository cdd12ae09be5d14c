/*
 * Deferred action handed to the confirm dialog by ArrowClickListener; it opens the carousel's hero
 * picker once the player confirms dropping the current selection.
 */
package com.prirevik.dragonslayer.screens;

class ArrowRunnable implements Runnable {
    
    final ArrowClickListener listener;
    
    ArrowRunnable(ArrowClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.screen.showHeroPicker();
    }
}
