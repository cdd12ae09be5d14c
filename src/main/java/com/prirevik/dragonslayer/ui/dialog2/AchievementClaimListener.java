/*
 * Forwards each tap on a card's button to that card's onClaimClicked.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class AchievementClaimListener extends TapClickListener {
   final AchievementCard card;

   AchievementClaimListener(AchievementCard card) {
      this.card = card;
   }

   @Override
   public void onClick(InputEvent event) {
      this.card.onClaimClicked(event);
   }
}
