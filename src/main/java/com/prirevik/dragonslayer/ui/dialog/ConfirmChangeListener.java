/*
 * Sends the hire request for the clicked opponent and closes the opponent list straight away,
 * without waiting for the server's answer.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;

/**
 * Request hiring the mercenary, closes the parent window after sending request
 */
class ConfirmChangeListener extends ChangeListener {

    /**
     * Gives access to the clicked entry and, through its owner, to the list window and battle
     * mode.
     */
    final OpponentClickListener parent;

    ConfirmChangeListener(OpponentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The cap sent is computed from the same record and mode as the price the cell shows
        // beside the gold icon, and ConfirmResultCallback handles the reply.
        ServerRequests.hireHero(parent.entry.unit.getKind(), parent.entry.info.ownerID, MercenaryService.getMercenaryCap(parent.entry.info, parent.owner.mode), parent.owner.mode, new ConfirmResultCallback(this));
        parent.owner.close();
    }

}
