/*
 * Opens the expedition merchant screen when the shop button changes, using the global app holder's
 * screen manager rather than the card's screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.MerchantType;

class ExpeditionsOpenListener extends ChangeListener {
    final ExpeditionCard card;

    ExpeditionsOpenListener(ExpeditionCard card) {
        this.card = card;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        AppHolder.app.getScreenManager().showScreen(new MerchantScreen(MerchantType.EXPEDITIONS));
    }
}
