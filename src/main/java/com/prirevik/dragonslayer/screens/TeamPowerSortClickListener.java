/*
 * On tap, switches the owning RankingScreen to the TEAM_POWER ranking with flag false, the
 * counterpart of TeamPowerReversedClickListener, which passes true.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.ui.TapClickListener;

class TeamPowerSortClickListener extends TapClickListener {
   final RankingScreen owner;

   TeamPowerSortClickListener(RankingScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      this.owner.setRanking(RankingType.TEAM_POWER, false);
   }
}
