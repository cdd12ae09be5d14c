/*
 * Runs as the last step of the arrival animation in EquipmentListGroup.addHero, flashing the new
 * card's selected state for 0.25 s.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.herocard.HeroCard;

class ItemPulseTask implements Runnable {
    
    final EquipmentListGroup owner;
    final HeroCard card;
    
    ItemPulseTask(EquipmentListGroup owner, HeroCard card) {
        this.owner = owner;
        this.card = card;
    }
    
    @Override
    public void run() {
        card.flashSelected(0.25f);
    }

}
