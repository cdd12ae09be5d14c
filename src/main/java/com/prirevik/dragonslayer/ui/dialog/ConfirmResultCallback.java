/*
 * Applies a successful hire to local state. It records the current server time as the hire time
 * for the mode, flags the hero as a mercenary, and stores the updated record in the player state.
 * A failed result changes nothing, and returnObject is not read.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.CommandCallback;

/**
 * Updates the client if hiring was successful
 */
class ConfirmResultCallback implements CommandCallback {

    final ConfirmChangeListener parent;

    ConfirmResultCallback(ConfirmChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, Object returnObject) {
        if (success) {
            parent.parent.entry.info.hireTimes.put(parent.parent.owner.mode, GameTime.serverNow());
            parent.parent.entry.info.heroData.isMercenary = true;
            AppHolder.app.getPlayerState().setBuildingInfo(parent.parent.owner.mode, parent.parent.entry.info);
        }
    }

}
