/*
 * When run, sets the owning screen's filter bar to seven columns.
 */
package com.prirevik.dragonslayer.screens;

class RefreshRunnable implements Runnable {
    final ItemFilterScreen parent;

    RefreshRunnable(ItemFilterScreen parent1) {
        parent = parent1;
    }

    @Override
    public void run() {
        parent.filterBar.setColumns(7);
    }
}
