/*
 * Fills all four team panels with random units that share one randomly chosen rarity, star count
 * and level.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.Rarity;

class RandomizeListener extends ChangeListener {
   final CombatSimScreen screen;

   RandomizeListener(CombatSimScreen screen) {
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // nextInt(5) gives 0 to 4, so stars is 1 to 5; in the same way, level is 1 to 20.
      int stars = this.screen.random.nextInt(5) + 1;
      int level = this.screen.random.nextInt(20) + 1;
      // Skips index 0 of Rarity.getCachedValues(): nextInt(length - 1) + 1 gives 1 to length - 1.
      Rarity rarity = Rarity.getCachedValues()[this.screen.random.nextInt(Rarity.getCachedValues().length - 1) + 1];
      // Every panel gets the same values, and fillTeam replaces all five slots of each.
      this.screen.fillTeam(this.screen.teamPanels.get(0), rarity, stars, level);
      this.screen.fillTeam(this.screen.teamPanels.get(1), rarity, stars, level);
      this.screen.fillTeam(this.screen.teamPanels.get(2), rarity, stars, level);
      this.screen.fillTeam(this.screen.teamPanels.get(3), rarity, stars, level);
   }
}
