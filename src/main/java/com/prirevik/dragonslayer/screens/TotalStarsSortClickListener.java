/*
 * On tap, switches the owning RankingScreen to the TOTAL_STARS ranking with flag false, the
 * counterpart of TotalStarsReversedClickListener, which passes true.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.ui.TapClickListener;

class TotalStarsSortClickListener extends TapClickListener {
   final RankingScreen owner;

   TotalStarsSortClickListener(RankingScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      this.owner.setRanking(RankingType.TOTAL_STARS, false);
   }
}
