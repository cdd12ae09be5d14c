/*
 * After a successful evolve, re-shows the summary window's hero so its new state is displayed; a
 * failed result changes nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.CommandCallback;

class UpgradeDoneCallback implements CommandCallback {
    final UpgradeClickListener listener;

    UpgradeDoneCallback(UpgradeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (!success) {
            return;
        }
        listener.window.showHero(listener.window.hero);
    }

}
