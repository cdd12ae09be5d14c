/*
 * On tap, switches the owning RankingScreen to the TOTAL_POWER ranking, passing true as the second
 * argument to setRanking.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.ui.TapClickListener;

class TotalPowerReversedClickListener extends TapClickListener {
   final RankingScreen owner;

   TotalPowerReversedClickListener(RankingScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      this.owner.setRanking(RankingType.TOTAL_POWER, true);
   }
}
