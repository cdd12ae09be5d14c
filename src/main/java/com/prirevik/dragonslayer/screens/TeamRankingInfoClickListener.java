/*
 * On tap, builds a fresh ArenaRewardPanel and shows it. Each tap creates a new panel instance, and
 * the ArenaLeagueScreen owner is just stored.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class TeamRankingInfoClickListener extends TapClickListener {
   final ArenaLeagueScreen owner;

   TeamRankingInfoClickListener(ArenaLeagueScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      (new ArenaRewardPanel()).show();
   }
}
