/*
 * Opens the expedition starter screen for the entry captured when the card's fight button was
 * built, using the screen manager reached through the card's screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ExpeditionCardListener extends ChangeListener {
    final ExpeditionCard card;
    final ExpeditionEntry expedition;

    ExpeditionCardListener(ExpeditionCard card, ExpeditionEntry expedition) {
        this.card = card;
        this.expedition = expedition;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The id is taken from the entry held since construction, so a card rebuilt later with a
        // new entry gets a new listener.
        this.card.screen.game.getScreenManager().showScreen(new ExpeditionStarter(this.expedition.expeditionId));
    }
}
