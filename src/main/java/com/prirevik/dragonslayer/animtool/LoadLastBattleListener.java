/*
 * Reloads the battle saved under "LAST_BATTLE", the name StartBattleListener saves each started
 * battle under, into the screen's panels.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class LoadLastBattleListener extends ChangeListener {
   final CombatSimScreen screen;

   LoadLastBattleListener(CombatSimScreen screen) {
      this.screen = screen;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.screen.restoreBattle("LAST_BATTLE");
   }
}
