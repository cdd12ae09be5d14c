/*
 * When a hero card is tapped, grants that hero's kind at the screen's selected rarity through
 * DebugCommands.giveHero. It then refreshes the grid so the filter can drop the granted hero.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.herocard.HeroCard;

class UnitSelectListener extends TapClickListener {
    final RarityFilterScreen owner;

    UnitSelectListener(RarityFilterScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        Actor act = event.getListenerActor();
        if (act instanceof HeroCard) {
            HeroCard card = (HeroCard) act;
            DebugCommands.giveHero(card.getHero().getKind(), this.owner.selectedRarity);
        }

        // The refresh runs even when the tapped actor is not a HeroCard.
        this.owner.unitGrid.refreshItems();
    }
}
