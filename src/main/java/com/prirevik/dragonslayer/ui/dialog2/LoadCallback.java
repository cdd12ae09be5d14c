package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.campaign.PromotionResult;

/**
 * Starts the promotion sequence only when the request succeeded and the gear check still holds.
 */
class LoadCallback implements CommandCallback {
   final CheckAllClickHandler owner;

   LoadCallback(CheckAllClickHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(boolean success, Object result) {
      if(this.owner.owner.gearPanelBuilt && success) {
         // On success the result is expected to be a PromotionResult.
         this.owner.owner.playPromote((PromotionResult)result);
      }

   }
}
