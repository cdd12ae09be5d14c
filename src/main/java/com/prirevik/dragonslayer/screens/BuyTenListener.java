/*
 * Handles a click on a chest card's buy-ten button by sending a purchase of 10 chests of the
 * card's tier to the card's ChestActionListener.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.CurrencyType;

class BuyTenListener extends ChangeListener {
    final ChestCard card;
    final CurrencyType kind;
    final int owned;
    final int cost;

    BuyTenListener(ChestCard card, CurrencyType kind, int owned, int cost) {
        super();
        this.card = card;
        this.kind = kind;
        this.owned = owned;
        this.cost = cost;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // As on the buy-one path, the captured cost becomes 0 when the free-chance count is above
        // zero.
        this.card.listener.purchase(this.card.chestType, 10, this.kind, this.owned > 0 ? 0 : this.cost);
    }
}
