/*
 * On tap, checks the same two conditions as the cell's footer, in the same order. It shows a toast
 * for a hero above the team level or one still on cooldown, and otherwise opens an
 * ExpeditionDialog wired to a ConfirmChangeListener that sends the hire request.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Opens the hire dialog for the opponent, or tells why it can't be hired yet
 */
class OpponentClickListener extends TapClickListener {

    final OpponentListWindow owner;
    final UnitRecord entry;

    OpponentClickListener(OpponentListWindow owner, UnitRecord entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(InputEvent event) {
        if (entry.unit.getLevel() > AppHolder.app.getPlayerState().getTeamLevel()) {
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.hireHeroPickerLevelTooHigh.format(entry.unit.getLevel()));
            return;
        } else if (entry.timestamp > GameTime.serverNow()) {
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.mercenaryNotReady);
            return;
        }

        // The listener keeps this object, so the request can reach the entry and the list window's
        // mode.
        ConfirmChangeListener listener = new ConfirmChangeListener(this);
        ExpeditionDialog window = new ExpeditionDialog(entry, listener, owner.mode);
        window.show();
    }

}
