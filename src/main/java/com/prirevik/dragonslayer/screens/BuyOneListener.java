/*
 * Handles a click on a chest card's buy-one button by passing a purchase for the card's tier to
 * the card's ChestActionListener.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;

class BuyOneListener extends ChangeListener {
   final ChestCard card;
   final CurrencyType kind;
   final int owned;
   final int cost;

   BuyOneListener(ChestCard card, CurrencyType kind, int owned, int cost) {
      super();
      this.card = card;
      this.kind = kind;
      this.owned = owned;
      this.cost = cost;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      // Soul chests are bought in a batch of 6 and other tiers one at a time. The cost sent is 0
      // whenever the free-chance count captured at build time is positive.
      this.card.listener.purchase(
         this.card.chestType, this.card.chestType == ChestTier.SOUL ? 6 : 1, this.kind, this.owned > 0 ? 0 : this.cost
      );
   }
}
