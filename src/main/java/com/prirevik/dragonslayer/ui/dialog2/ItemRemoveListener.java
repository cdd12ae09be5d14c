/*
 * The shared selection listener for EquipmentListGroup cards: selecting a card removes its hero
 * from the list, and removeHero then detaches this listener from that card.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.HeroCardListener;

class ItemRemoveListener implements HeroCardListener {
    
    final EquipmentListGroup owner;
    
    ItemRemoveListener(EquipmentListGroup owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSelected(HeroCard card) {
        owner.removeHero(card.getHero());
    }

}
